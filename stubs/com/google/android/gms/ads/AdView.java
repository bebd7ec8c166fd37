// Stand-in for the mobile ads service: the banner view. Loading a request marks it loaded; it shows
// no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Loads the banner for the request.
	public void loadAd(AdRequest request) {
		this.request = request;
	}
}
