package com.Ixnedor.hologram3d_iMeB;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a;
import com.google.android.gms.ads.c;

public class AdManager {

	private static String logTag = "";	
	private Context context;
	Activity activity;	
	public com.google.android.gms.ads.g interstitial;	
    
    /**
     * The context must be an Activity whose layout already holds adv_bottom. BaseActivity builds
     * this after setContentView.
     */
    public AdManager(Context context) {
    	
        this.context = context;
        activity = (Activity)this.context;
        logTag = this.context.getString(R.string.log_tag) + getClass().getSimpleName();
        
        interstitial = new com.google.android.gms.ads.g(this.context);
        interstitial.a(this.context.getString(R.string.adv_inter));
        
        c.a builder = new c.a();          
        
        String[] devices = this.context.getResources().getStringArray(R.array.devices_id);
        // Every id from devices_id is added to both requests built here.
        for (int i=0; i<devices.length; i++){
        	builder.b(devices[i]);
        }
        
        final c request = builder.a();
        
        // The listener's a() sends the same request again.
        interstitial.a(new a() {
            @Override
            public void a() {
                interstitial.a(request);
            }
            @Override
            public void b() {
            	
            }
        });
        
	     // Initiate a generic request to load it with an ad.
	     interstitial.a(request);   
	     
	     AdView     adView = (AdView) activity.findViewById(R.id.adv_bottom);
	     final c.a b2 = new c.a();  
	        for (int i=0; i<devices.length; i++){
	        	b2.b(devices[i]);
	        }
	        final c adRequest = b2.a();
	        adView.a(adRequest);
    }    
    
    
    /**
     * The delay is in milliseconds. Both paths run the same check before showing. The delayed path
     * needs a Looper on the calling thread.
     */
    public void showAd(int delay) { 	
		if (delay == 0){			
			if ((interstitial != null) && interstitial.a()) 
		    	interstitial.b();							
		} else {		
	        new Handler().postDelayed(new Runnable() { 
	            public void run() { 	
	    			if ((interstitial != null) &&  interstitial.a())
	    				interstitial.b();							
	            }            
	        }, delay);   
		}
    }
}
