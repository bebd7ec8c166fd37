// Stand-in for the mobile ads service: the interstitial ad. Loading a request marks it loaded;
// showing logs that it shows, unloads it and tells the listener that it closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class g {

	private String adUnitId;
	private a listener;
	private c loaded;

	public g(Context context) {
	}

	// Sets the ad unit id.
	public void a(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	// Sets the listener.
	public void a(a listener) {
		this.listener = listener;
	}

	// Loads an ad for the request.
	public void a(c request) {
		loaded = request;
	}

	// Whether an ad is loaded.
	public boolean a() {
		return loaded != null;
	}

	// Shows the loaded ad.
	public void b() {
		if (loaded == null)
			return;
		Log.i("Ads", "interstitial " + adUnitId + " shows");
		loaded = null;
		if (listener != null)
			listener.a();
	}
}
