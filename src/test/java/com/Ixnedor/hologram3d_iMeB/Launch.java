package com.Ixnedor.hologram3d_iMeB;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: does the host's part, as Android does, and prints which page shows.
 * Run by `mvn -q test -Dtest=Launch`; the tests start the app through start().
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@SuppressWarnings("unchecked")
	public static ActivityController<MainActivity> start() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return (ActivityController<MainActivity>) Robolectric.buildActivity(launcher, intent).setup();
	}

	@Test
	public void launch() throws Exception {
		MainActivity app = start().get();
		System.out.println("Page " + app.currentPage + " shows: "
				+ app.getFragmentManager().findFragmentById(R.id.fragment).getClass().getSimpleName());
	}
}
