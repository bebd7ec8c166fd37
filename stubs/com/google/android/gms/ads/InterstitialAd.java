// Stand-in for the mobile ads service: the interstitial ad. Loading a request marks it loaded;
// showing logs that it shows, unloads it and tells the listener that it closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;
	private AdListener listener;
	private AdRequest loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = request;
	}

	public boolean isLoaded() {
		return loaded != null;
	}

	public void show() {
		if (loaded == null)
			return;
		Log.i("Ads", "interstitial " + adUnitId + " shows");
		loaded = null;
		if (listener != null)
			listener.onAdClosed();
	}
}
