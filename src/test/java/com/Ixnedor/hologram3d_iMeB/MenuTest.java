/*
 * Tests for the menu page and page navigation in MainActivity: window setup at launch, the start
 * and more buttons, the back buttons and system back, the interstitial shown when pages change,
 * and the pressed tint of image buttons. assertPage checks both the page number the activity
 * records and the fragment actually shown in R.id.fragment.
 */
package com.Ixnedor.hologram3d_iMeB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private MainActivity app;

	@Before
	public void launch() throws Exception {
		app = Launch.start().get();
	}

	private void assertPage(int page, Class<?> fragment) {
		assertEquals(page, app.currentPage);
		assertEquals(fragment, app.getFragmentManager().findFragmentById(R.id.fragment).getClass());
	}

	@Test
	public void launchShowsTheMenuFullScreenWithSoundsAndAds() {
		int flags = app.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(app.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertPage(0, MenuFragment.class);
		// Two sounds are loaded at launch, the banner has received a request, and an interstitial
		// is already loaded for the first page change.
		assertEquals(2, app.soundIds.size());
		assertNotNull(((AdView) app.findViewById(R.id.adv_bottom)).request);
		assertTrue(app.adManager.interstitial.isLoaded());
		assertNotNull(app.rewardManager);
	}

	@Test
	public void startOpensTheChoosePageOnTheBackStack() {
		app.findViewById(R.id.button1_start).performClick();
		assertTrue(shadowOf(app.soundPool).wasResourcePlayed(R.raw.click));
		assertPage(1, ChooseFragment.class);
		// Opening the choose page pushes one back stack entry.
		assertEquals(1, app.getFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void moreOpensThePrivacyPage() {
		app.findViewById(R.id.button2_more).performClick();
		assertTrue(shadowOf(app.soundPool).wasResourcePlayed(R.raw.click));
		// The more button starts a view intent for the privacy page rather than changing page.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://policy.example/privacy", intent.getDataString());
	}

	@Test
	public void backButtonsAndSystemBackReturnToTheMenu() {
		app.findViewById(R.id.button1_start).performClick();
		app.findViewById(R.id.back).performClick();
		assertPage(0, MenuFragment.class);

		app.findViewById(R.id.button1_start).performClick();
		app.findViewById(R.id.choose1).performClick();
		// Turning the hologram on adds a second stream; back2 goes straight to the menu, empties
		// the back stack and leaves one stream.
		app.findViewById(R.id.on).performClick();
		assertEquals(2, app.streamIds.size());
		app.findViewById(R.id.back2).performClick();
		assertPage(0, MenuFragment.class);
		assertEquals(0, app.getFragmentManager().getBackStackEntryCount());
		assertEquals(1, app.streamIds.size());

		app.findViewById(R.id.button1_start).performClick();
		app.findViewById(R.id.choose2).performClick();
		// System back from the camera page goes to the menu, not to the choose page; pressed again
		// on the menu, it finishes the activity.
		app.onBackPressed();
		assertPage(0, MenuFragment.class);
		assertFalse(app.isFinishing());
		app.onBackPressed();
		assertTrue(app.isFinishing());
	}

	@Test
	public void interstitialShowsOnTheSecondPageChangeAndIsAskedAgain() {
		ShadowLog.clear();
		app.findViewById(R.id.button1_start).performClick();
		// No ad shows on the first page change, and the second logs one show. Showing unloads the
		// ad, so a loaded ad afterwards means the app loaded a new one.
		assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
		app.findViewById(R.id.choose1).performClick();
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
		assertTrue(app.adManager.interstitial.isLoaded());
	}

	@Test
	public void imageButtonsTintWhilePressed() {
		HImageView button = app.findViewById(R.id.button2_more);
		for (int release : new int[] {MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL}) {
			// Each press tints the drawable with a colour filter, and both up and cancel clear it.
			button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			assertNotNull(button.getDrawable().getColorFilter());
			button.dispatchTouchEvent(MotionEvent.obtain(0, 0, release, 1, 1, 0));
			assertNull(button.getDrawable().getColorFilter());
		}
	}
}
