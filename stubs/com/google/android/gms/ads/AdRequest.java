// Stand-in for the mobile ads service: an ad request, built by AdRequest.Builder. No ad is
// fetched, so the test devices that the builder is given are not kept.
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		// Names a test device; this stand-in has no use for it.
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
