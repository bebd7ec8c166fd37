// Stand-in for the rewarded-ads service. It downloads no video: a placement is ready only after a
// test's own call to setReady. Showing a ready placement logs that the video shows and reports its
// start and a completed finish to the listener.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {

	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

	private static IUnityAdsListener listener;
	private static final Set<String> ready = new HashSet<String>();

	public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
		listener = adsListener;
		ready.clear();
	}

	public static void setListener(IUnityAdsListener adsListener) {
		listener = adsListener;
	}

	public static void setReady(String placementId) {
		ready.add(placementId);
		listener.onUnityAdsReady(placementId);
	}

	public static boolean isReady(String placementId) {
		return ready.contains(placementId);
	}

	public static void show(Activity activity, String placementId) {
		if (!ready.remove(placementId)) {
			listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
			return;
		}
		Log.i("UnityAds", "video " + placementId + " shows");
		listener.onUnityAdsStart(placementId);
		listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}
