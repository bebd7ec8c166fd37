// Stand-in for the mobile ads service: the ad listener. onAdClosed() is told when a shown ad is
// closed; onAdLoaded() is the second callback that AdManager overrides, which this stand-in never
// calls.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdLoaded() {
	}
}
