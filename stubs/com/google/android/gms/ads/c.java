// Stand-in for the mobile ads service: an ad request, built by c.a with the test devices it names.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class c {

	public final List<String> testDevices;

	private c(List<String> testDevices) {
		this.testDevices = testDevices;
	}

	public static class a {

		private final List<String> testDevices = new ArrayList<String>();

		// Adds a test device id to the request.
		public a b(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public c a() {
			return new c(new ArrayList<String>(testDevices));
		}
	}
}
