/*
 * Sets up the app's single screen: a full-screen window, the ad, preference and rewarded-video
 * helpers, and three page fragments that showPage swaps into R.id.fragment. onCreate must call
 * setupActivity after setContentView, because AdManager looks up the banner in the layout. The
 * cast to MainActivity means this class only works through that subclass. Each change of page
 * drives an interstitial shown on every second change. The camera is released on pause and stop.
 * Granted permissions are forwarded to MainActivity.onPermissionResult, and a finished rewarded
 * video marks the selected choice as unlocked.
 */
package com.Ixnedor.hologram3d_iMeB;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class BaseActivity extends AppCompatActivity implements UnityRewardedAd.RewardListener {

	private static String logTag = "";
	private Point screenSize;
	
	public PrefsHelper prefs;
	public UnityRewardedAd rewardManager;
	public AdManager adManager;
	public CameraView cameraView;	
	
	public MenuFragment menuFragment;
	public ChooseFragment chooseFragment;
	public CameraFragment cameraFragment;	
	
    public boolean isInitialized = false;    
    /**
     * Counts page changes so that toggleAdIfNeeded can alternate.
     */
    private int toggleCount = 0;
    /**
     * onRewarded reads this to decide whether the choose page's lock icons need refreshing.
     */
    public int currentPage = 0;
    
	/**
	 * Request codes passed to requestPermissions. Only RequestCamera, RequestSDCard and
	 * RequestWarn have a case in onRequestPermissionsResult; any other code goes to super.
	 */
	public final int RequestCamera = 1;
	public final int RequestExtra = 2;
	public final int RequestSDCard = 3;
	public final int RequestWarn = 4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		// requestWindowFeature has to come before setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);    
        super.onCreate(savedInstanceState);
        
		setContentView(R.layout.activity_main);	
		setupActivity();
	}	
	
	private void setupActivity(){
		logTag = getString(R.string.log_tag) + getClass().getSimpleName();
		
		measureScreen();    
		
        // Publishes the static instance before anything reads it. initialize runs here, before
        // adManager, prefs and rewardManager exist, so nothing it calls may use them.
        MainActivity.instance = (MainActivity)this;   
        MainActivity.instance.initialize();
        
        adManager = new AdManager(this);
        
        prefs = new PrefsHelper(this);
        
        rewardManager = new UnityRewardedAd(this, false);
        // This activity receives onRewarded when the video finishes.
        rewardManager.setRewardListener(this);
        
        
        // Each fragment is created once and reused by every showPage call.
        menuFragment = new MenuFragment();
        chooseFragment = new ChooseFragment();
        cameraFragment = new CameraFragment();
	}
	
	
    private void measureScreen() {
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
    }
    
	 /**
	  * Only odd counts pass the check, and the count rises after the check. The sequence is
	  * therefore 0 skip, 1 show, 2 skip, 3 show, so the first page change never shows an ad.
	  */
	 public void toggleAdIfNeeded(){
		 if (toggleCount % 2 != 0)	
			 adManager.showAd(0);	
		 toggleCount++;
	}
	
	 
	// Page 0: menu, 1: choose, 2: camera.
	public void showPage(int pageIndex, boolean addMode) {				
		
		try {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();

			// An unknown index adds nothing to the transaction, but the transaction is still
			// committed.
			switch (pageIndex) {
				case 0:		
					transaction.replace(R.id.fragment, menuFragment);	 	
					FragmentManager fm = getFragmentManager();
					// popBackStack only queues the pop, so the count and entries stay fixed while
					// this loop runs. Each inclusive pop removes its entry and everything above
					// it. The pops are queued before this transaction commits, so they run first
					// and the stack ends up empty.
					for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
						fm.popBackStack(fm.getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
					}							
					break;	
				case 1:
					transaction.replace(R.id.fragment, chooseFragment);	 
					break;		
				case 2:					
					transaction.replace(R.id.fragment, cameraFragment);	 
					break;	
			}		
			
			// With addMode false, the top entry is popped and this transaction is not recorded.
			// With addMode true, the transaction is recorded so that Back reverses it.
			if (!addMode)
				getFragmentManager().popBackStack();
			  else 	
				transaction.addToBackStack(null);	
		
				transaction.commit();
				// Forces the queued pops and the commit to run now, so the new fragment's views
				// exist when showPage returns.
				getFragmentManager().executePendingTransactions();	
		
		} catch (Exception e) {
			// Any exception leaves currentPage and the ad count unchanged.
			return;
		}
		
		// Only actual page changes count toward the ad toggle, and only once the page shows.
		if (currentPage != pageIndex)
			toggleAdIfNeeded();		
		currentPage = pageIndex;
	}		
	
	
	@Override
	protected void onStop() {
		super.onStop();
		// Releasing here frees the camera whenever the activity is no longer visible.
		if (cameraView != null)
			cameraView.releaseCamera();			
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {	
		
	}	
	
	@Override
	public void onResume() {
		super.onResume(); 		
	}
	
	@Override
	public void onPause() {
		super.onPause(); 
		if (cameraView != null)
			cameraView.releaseCamera();			
	}	
	
    /**
     * Checks only the first permission in the array but requests all of them. It returns true only
     * when that permission is already granted. Otherwise it asks for the permissions and returns
     * false, and the answer arrives later in onRequestPermissionsResult.
     */
    public boolean checkPermission(String[] permission, int requestCode) {
        boolean permitted = true;

        if (ActivityCompat.checkSelfPermission(this, permission[0]) == PackageManager.PERMISSION_GRANTED) {
            permitted = true;
        } else {
            permitted = false;
            ActivityCompat.requestPermissions(this, permission,	requestCode);
        }
        return permitted;
    }
 
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
			case RequestCamera:
			case RequestSDCard:
			case RequestWarn:
			{
				// Only the first result decides the outcome.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {				
					MainActivity.instance.onPermissionResult(requestCode);	
					Toast.makeText(this, R.string.permission_granted, Toast.LENGTH_SHORT).show();
				}
				else{
					Toast.makeText(this, R.string.permission_notgranted, Toast.LENGTH_SHORT).show();
	
				}
				break;
			}	
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
	}
	
	@Override
	public void onRewarded() {
		// For example, choice 4 stores "1" under the key "choose4". ChooseFragment hides a lock
		// only when the value is "1", while MainActivity.onClick accepts any non-empty value.
		prefs.setPref("choose"+MainActivity.instance.selectedChoice, "1");	
		
		if (currentPage == 1)
			MainActivity.instance.chooseFragment.updateLocks();		
	}
}
