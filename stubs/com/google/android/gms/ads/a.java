// Stand-in for the mobile ads service: the ad listener. a() is told when a shown ad is closed; b()
// is the second callback that AdManager overrides, which this stand-in never calls.
package com.google.android.gms.ads;

public abstract class a {

	public void a() {
	}

	public void b() {
	}
}
