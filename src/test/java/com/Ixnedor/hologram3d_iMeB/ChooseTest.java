/*
 * Tests for the choose page, where each choice either opens the camera page with its own picture
 * or, while locked, opens a popup offering a rewarded video that unlocks it. A choice's unlock
 * state is stored in prefs under "chooseN", and only the exact value "1" counts as unlocked.
 */
package com.Ixnedor.hologram3d_iMeB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseTest {

	private MainActivity app;

	@Before
	public void launch() throws Exception {
		app = Launch.start().get();
	}

	private void click(int id) {
		app.findViewById(id).performClick();
	}

	private int visibility(int id) {
		return app.findViewById(id).getVisibility();
	}

	@Test
	public void locksShowUnlessTheStoredValueIsExactlyOne() {
		// Choice 3 is unlocked by "1"; choice 4's "2" and the unset choices 6 and 7 keep their
		// locks.
		app.prefs.setPref("choose3", "1");
		app.prefs.setPref("choose4", "2");
		click(R.id.button1_start);
		assertEquals(View.INVISIBLE, visibility(R.id.choose3_lock));
		assertEquals(View.VISIBLE, visibility(R.id.choose4_lock));
		assertEquals(View.VISIBLE, visibility(R.id.choose6_lock));
		assertEquals(View.VISIBLE, visibility(R.id.choose7_lock));
	}

	@Test
	public void freeChoiceOpensTheCameraPageWithItsPicture() {
		click(R.id.button1_start);
		click(R.id.choose5);
		// The click sound plays twice, once for start and once for the choice.
		assertEquals(2, shadowOf(app.soundPool).getResourcePlaybacks(R.raw.click).size());
		assertEquals(5, app.selectedChoice);
		assertEquals(2, app.currentPage);
		ImageView image = app.findViewById(R.id.image);
		assertEquals(R.drawable.img_5, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void lockedChoiceOpensThePopupUnlessUnlockedAndCloseHidesIt() {
		app.prefs.setPref("choose4", "1");
		click(R.id.button1_start);
		// Choice 3 has no stored value, so the page stays at 1 and shows the popup instead of
		// opening the camera page.
		click(R.id.choose3);
		assertEquals(1, app.currentPage);
		assertEquals(View.VISIBLE, visibility(R.id.popup));
		click(R.id.popup_close);
		assertEquals(View.INVISIBLE, visibility(R.id.popup));
		click(R.id.choose4);
		assertEquals(4, app.selectedChoice);
		assertEquals(2, app.currentPage);
	}

	@Test
	public void popupVideoUnlocksOnlyOnACompletedVideo() {
		click(R.id.button1_start);
		click(R.id.choose6);
		// With no video ready, the popup closes and a toast reports it; skipped or failed finishes
		// leave the stored value empty.
		click(R.id.popup_img);
		assertEquals(View.INVISIBLE, visibility(R.id.popup));
		assertEquals(app.getString(R.string.notdownload), ShadowToast.getTextOfLatestToast());
		app.rewardManager.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
		app.rewardManager.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.ERROR);
		assertEquals("", app.prefs.getPref("choose6"));

		// Once a video is ready it plays to completion, which stores "1" for choice 6 and hides
		// only that choice's lock.
		UnityAds.setReady("rewardedVideo");
		click(R.id.choose6);
		click(R.id.popup_img);
		assertEquals("1", app.prefs.getPref("choose6"));
		assertEquals(View.INVISIBLE, visibility(R.id.choose6_lock));
		assertEquals(View.VISIBLE, visibility(R.id.choose7_lock));
	}
}
