/*
 * Runs the app from one activity. It provides a static instance that fragments and the base class
 * use, routes clicks from every page's buttons, plays sounds through a SoundPool, and follows up
 * on camera permission. BaseActivity.onCreate calls initialize, which loads the click and loop
 * sounds, and then this onCreate opens the menu page. Choices 3, 4, 6 and 7 open the camera page
 * only when a stored preference marks them unlocked; otherwise a popup offers a rewarded video.
 * Every started stream id is kept so stopSounds can stop them all.
 */
package com.Ixnedor.hologram3d_iMeB;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

	private static String logTag = "";
	
	/**
	 * Set in BaseActivity.setupActivity before initialize runs.
	 */
	public static MainActivity instance;
	public SoundPool soundPool;
	/**
	 * One of 1 to 8. CameraFragment uses it in the image name and onRewarded uses it in the
	 * preference key.
	 */
	public int selectedChoice = 1;
	public ArrayList<Integer> streamIds = new ArrayList<Integer>();	
	/**
	 * Index 0 is the click and index 1 the background loop, in load order; playSound indexes into
	 * this list.
	 */
	public ArrayList<Integer> soundIds = new ArrayList<Integer>();	
	
	private boolean firstFocus = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPage(0, false);
	}	
	

	public void initialize(){
		logTag = getString(R.string.log_tag) + getClass().getSimpleName();
		setupViews();
		setupListeners();
		setupData();
		loadSounds();
	} 

	
	public void onClick(View v) {

		switch (v.getId()) {
		
			case R.id.button1_start:						
				playSound(0);
				// The choose page goes onto the back stack so Back returns to the menu.
				showPage(1, true);
				break;	
				
			case R.id.button2_more:						
				playSound(0);				
	            try {
	            	Intent intent = new Intent(Intent.ACTION_VIEW,
	            			Uri.parse("https://policy.example/privacy"));		                  
	                startActivity(intent);
	            } catch (ActivityNotFoundException anfe) {
	            	// If no app handles the link directly, it is retried through a chooser.
	            	Intent intent = new Intent(Intent.ACTION_VIEW,
	            			Uri.parse("https://policy.example/privacy"));		                  
	                startActivity(Intent.createChooser(intent, null));
	            }			
				break;	
				
			case R.id.back:						
			case R.id.back2:						
				goBack();
				break;	
				
			case R.id.popup_close:
				findViewById(R.id.popup).setVisibility(View.INVISIBLE);
				break;	
				
			case R.id.popup_img:
				playSound(0);
				findViewById(R.id.popup).setVisibility(View.INVISIBLE);
				// The popup closes before the video starts; the reward arrives later through
				// BaseActivity.onRewarded.
				rewardManager.showRewardedVideo();					
				break;					
				
			case R.id.choose1:		
			case R.id.choose2:		
			case R.id.choose3:		
			case R.id.choose4:		
			case R.id.choose5:		
			case R.id.choose6:		
			case R.id.choose7:		
			case R.id.choose8:	
				
				playSound(0);
				
				try{
					// For example, the entry name "choose6" becomes "6", so selectedChoice is 6.
					// If parsing fails, selectedChoice keeps its previous value.
					String idStr = getResources().getResourceEntryName(v.getId());
					idStr = idStr.replace("choose", "");
					selectedChoice = Integer.parseInt(idStr);
				} catch (NumberFormatException nfe){
				    System.out.println("Could not parse " + nfe);
				}				

				if ((selectedChoice == 3) || (selectedChoice == 4) || (selectedChoice == 6) || (selectedChoice == 7)){						
					// Any non-empty stored value counts as unlocked here.
					String paid = prefs.getPref("choose"+selectedChoice);		
					if (!paid.equals(""))
						showPage(2, true);
					else
						findViewById(R.id.popup).setVisibility(View.VISIBLE);
				} else {
					showPage(2, true);
				}						
				
				break;				
				
		}
	}
		
	/**
	 * Stops every stream, including the camera page's loop, then returns to the menu. The menu
	 * path clears the back stack.
	 */
	private void goBack(){
		stopSounds();
		playSound(0);
		showPage(0, false);
	}	

	private void setupViews(){					
	}	

	private void setupListeners(){		
	}	
	
	private void setupData(){
	}	

	private void onFirstFocus(){		
	    // Runs 1 time after activity startup, when all layout controls have obtain their valid values:
	}	
	
	private void loadSounds(){		
        // First parameter is the number of sounds we want to support,
        // the second parameter identifies the type of stream we're playing (here,music),
        // and the last parameter defines the quality of the sound.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);        
		
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() { 
             @Override
             public void onLoadComplete(SoundPool soundPool,int sampleId,int status) {
             }
        });       
         
        // Loading is asynchronous, and a sound played before it finishes loading is silent. The
        // order of these calls fixes the indexes.
        soundIds.add(soundPool.load(this, R.raw.click, 1));   
        soundIds.add(soundPool.load(this, R.raw.loop_fon, 1));           
	}	
	
	public void playSound(int index) {
		 playSoundLooped(index, 0);
	}	
	
	public void playSoundLooped(int index, int loopCount) {        	
		// loopCount 0 plays once and -1 loops forever, which CameraFragment uses for index 1. Full
		// volume on both channels, priority 0, normal rate.
		int streamId = soundPool.play(soundIds.get(index), 1, 1, 0, loopCount, 1);
		streamIds.add(streamId);
	}	
	
	
	public void stopSounds() {	
    	for (int i=0; i<streamIds.size(); i++){
    		if (streamIds.get(i) != null)
    			soundPool.stop(streamIds.get(i));
    	}
    	// Clearing the list keeps stopped ids from being stopped again.
    	streamIds.clear();		
	}		

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// firstFocus limits onFirstFocus to a single run.
		if (hasFocus && !firstFocus) {
			firstFocus = true;
			onFirstFocus();
		}				
	}	
	
	
	// Deal with back pressed:
	@Override
	public void onBackPressed(){
		// Any back-stack entry means a page above the menu is showing, and goBack returns to the
		// menu in one step. Otherwise the default Back behaviour finishes the activity.
		if (getFragmentManager().getBackStackEntryCount() > 0)
			goBack();
		else 
			super.onBackPressed();
	}	
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// soundPool was created in initialize during onCreate, so it exists here.
		soundPool.release();
	}		

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onPermissionResult(int requestCode) {
		// Only the camera code acts here; other granted codes are ignored.
		switch (requestCode) {
			// The preview can start only once permission exists.
			case RequestCamera:	
				if (cameraView != null)
					cameraView.resumePreview();
				
				break;			
		}
	}	
}
