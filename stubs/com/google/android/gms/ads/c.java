// Stand-in for the mobile ads service: an ad request, built by c.a. No ad is fetched, so the test
// devices that the builder is given are not kept.
package com.google.android.gms.ads;

public class c {

	private c() {
	}

	public static class a {

		// Names a test device; this stand-in has no use for it.
		public a b(String deviceId) {
			return this;
		}

		public c a() {
			return new c();
		}
	}
}
