/*
 * Loads an interstitial ad and a bottom banner ad when constructed, and shows the interstitial on
 * demand. The constructor needs a Context that is an Activity whose content view is already set,
 * because it casts the context and looks up the banner view in that layout. Both requests register
 * every id from the devices_id array as a test device. The interstitial reloads with the same
 * request each time it closes, so a later showAd finds a fresh ad once loading finishes.
 */
package com.Ixnedor.hologram3d_iMeB;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

	private static String logTag = "";	
	private Context context;
	Activity activity;	
	public InterstitialAd interstitial;	
    
    public AdManager(Context context) {
    	
        this.context = context;
        // The cast throws ClassCastException if the context is not an Activity.
        activity = (Activity)this.context;
        logTag = this.context.getString(R.string.log_tag) + getClass().getSimpleName();
        
        interstitial = new InterstitialAd(this.context);
        interstitial.setAdUnitId(this.context.getString(R.string.adv_inter));
        
        AdRequest.Builder builder = new AdRequest.Builder();          
        
        // The same ids go into both the interstitial and the banner builders; an empty array just
        // builds plain requests.
        String[] devices = this.context.getResources().getStringArray(R.array.devices_id);
        for (int i=0; i<devices.length; i++){
        	builder.addTestDevice(devices[i]);
        }
        
        final AdRequest request = builder.build();
        
        // The listener's onAdClosed() sends the same request again.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitial.loadAd(request);
            }
            @Override
            public void onAdLoaded() {
            	
            }
        });
        
	     // Initiate a generic request to load it with an ad.
	     interstitial.loadAd(request);   
	     
	     // The banner view must exist in the activity's current content view, since loadAd is
	     // called on it directly.
	     AdView     adView = activity.findViewById(R.id.adv_bottom);
	     final AdRequest.Builder bannerBuilder = new AdRequest.Builder();  
	        for (int i=0; i<devices.length; i++){
	        	bannerBuilder.addTestDevice(devices[i]);
	        }
	        final AdRequest adRequest = bannerBuilder.build();
	        adView.loadAd(adRequest);
    }    
    
    
    /**
     * A delay of 0 shows the ad at once. Any other value is milliseconds for postDelayed on a
     * Handler bound to the calling thread's looper. In both cases nothing happens unless the
     * interstitial has finished loading, so a call made before the first load completes is
     * dropped.
     */
    public void showAd(int delay) { 	
		if (delay == 0){			
			if ((interstitial != null) && interstitial.isLoaded()) 
		    	interstitial.show();							
		} else {		
	        new Handler().postDelayed(new Runnable() { 
	            public void run() { 	
	    			if ((interstitial != null) &&  interstitial.isLoaded())
	    				interstitial.show();							
	            }            
	        }, delay);   
		}
    }
}
