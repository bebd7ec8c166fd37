/*
 * Reads and writes string values in a private SharedPreferences file named var_ plus the package
 * name. getPref returns an empty string both for a missing key and on any exception, so callers
 * cannot tell an unset value from a failure. setPref commits synchronously and silently drops any
 * exception.
 */
package com.Ixnedor.hologram3d_iMeB;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	
	private static String logTag = "SFun";	
	private Context context;
	public Activity activity;
	public SharedPreferences prefs;
	
    public PrefsHelper(Context context) {
        this.context = context;
        // The cast throws if the context is not an Activity.
        activity = (Activity)this.context;
    }    
    
    public String getPref(String prefName) {    	
    	String prefVal = "";
    	try { 
    		prefs = context.getSharedPreferences("var_" + activity.getPackageName(), Context.MODE_PRIVATE); 
        	prefVal = prefs.getString(prefName, "");
    	} catch (Exception e) {
    	}
    	return prefVal;
    }
    
    public void setPref(String prefName, String prefVal) {    	
    	try { 
    		prefs = context.getSharedPreferences("var_" + activity.getPackageName(), Context.MODE_PRIVATE); 
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(prefName, prefVal);
			// commit writes to disk synchronously on the calling thread before returning.
			editor.commit();
    	} catch (Exception e) {
    	}
    }
}
