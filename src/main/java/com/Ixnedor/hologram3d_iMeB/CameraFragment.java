/*
 * Shows the hologram page: a camera preview, an animated light overlay, and the chosen image, all
 * toggled by tapping. setupViews hands the layout's CameraView to the activity, requests camera
 * permission, and loads the image named img_ plus the selected choice. The on button starts or
 * stops a frame animation, two looping alpha fades and a looping sound; taps on the hologram area
 * are forwarded to that button. On resume the camera opens and the preview restarts 500 ms later.
 * On pause and stop the camera is released, and stop also cancels the pending restart and the
 * animations.
 */
package com.Ixnedor.hologram3d_iMeB;

import android.Manifest;
import android.app.Fragment;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class CameraFragment extends Fragment {

	public static String className;
	
	private View rootView;
	private ImageView lightView, imageView;
	private AnimationDrawable lightDrawable;
	private AlphaAnimation fadeInAnimation, fadeOutAnimation;	
				
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_camera, container, false);
	}	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		className = getClass().getSimpleName();
		setupViews(view);		
	}	
	
	public void setupViews(final View root) {
		rootView = root;
		((MainActivity)getActivity()).cameraView = root.findViewById(R.id.camera);	
		
		// When permission is already granted, the preview starts at once. Otherwise
		// BaseActivity.onRequestPermissionsResult calls the same onPermissionResult once the user
		// allows it.
		if (((MainActivity)getActivity()).checkPermission(new String[]{Manifest.permission.CAMERA}, ((MainActivity)getActivity()).RequestCamera)){
			((MainActivity)getActivity()).onPermissionResult(((MainActivity)getActivity()).RequestCamera);
	    }
		
		
		// Light pulses between alpha 0.5 and 1 every 1200 ms; the image pulses between alpha 0.2
		// and 1 every 1600 ms. Both reverse forever, so the different periods drift against each
		// other.
		fadeInAnimation = new AlphaAnimation(.5f, 1.0f);
		fadeInAnimation.setDuration(1200);
		fadeInAnimation.setRepeatMode(Animation.REVERSE);
		fadeInAnimation.setRepeatCount(Animation.INFINITE);
		fadeInAnimation.setFillAfter(true);
		
		fadeOutAnimation = new AlphaAnimation(.2f, 1.0f);
		fadeOutAnimation.setDuration(1600);
		fadeOutAnimation.setRepeatMode(Animation.REVERSE);		
		fadeOutAnimation.setRepeatCount(Animation.INFINITE);
		fadeOutAnimation.setFillAfter(true);				
		
		
		lightView = root.findViewById(R.id.light); 
		imageView = root.findViewById(R.id.image); 
		lightView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.light));
		// The cast requires R.drawable.light to be an animation-list drawable.
		lightDrawable = (AnimationDrawable) lightView.getDrawable();
		
		// For example, choice 3 looks up "img_3". getIdentifier returns 0 when no drawable has
		// that name.
		int imageRes = getActivity().getResources().getIdentifier("img_" + ((MainActivity)getActivity()).selectedChoice, "drawable", getActivity().getPackageName());
		imageView.setImageResource(imageRes);
		
		root.findViewById(R.id.on).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				
				((MainActivity)getActivity()).stopSounds();	
				((MainActivity)getActivity()).playSound(0);
				// The running state of the frame animation serves as the on/off state of the
				// toggle.
				if (lightDrawable.isRunning()) {
					stopAnimations(root.findViewById(R.id.on));     
					
				} else {
				
					lightDrawable.start();
    				if (fadeInAnimation != null)
    					lightView.startAnimation(fadeInAnimation);
    				if (fadeOutAnimation != null)
    					imageView.startAnimation(fadeOutAnimation);
    				
    				((MainActivity)getActivity()).playSoundLooped(1, -1);
    				// stopAnimations hides these views, so starting must make them visible again.
    				lightView.setVisibility(ImageView.VISIBLE);	
    				imageView.setVisibility(ImageView.VISIBLE);

    				((ImageView) v).setImageResource(R.drawable.image_on); 
				}
			}			
		});		
		
		root.findViewById(R.id.hologram).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {					
				// performClick runs the on button's listener, so both areas share one toggle.
				root.findViewById(R.id.on).performClick();  
			}			
		});
	}
	
	
	/**
	 * Does nothing unless the light animation is running, so calling it from onStop while the
	 * toggle is off changes nothing.
	 */
	private void stopAnimations(ImageView onImg) {
		if (lightDrawable.isRunning()) {
			lightDrawable.stop();
			if (fadeInAnimation != null)
				fadeInAnimation.cancel();
			if (fadeOutAnimation != null)
				fadeOutAnimation.cancel();
			
			// clearAnimation detaches the animations from the views so their alpha no longer
			// applies.
			lightView.clearAnimation();
			imageView.clearAnimation();
			lightView.setVisibility(ImageView.INVISIBLE);
			imageView.setVisibility(ImageView.INVISIBLE);
			onImg.setImageResource(R.drawable.image_off);
		}
	}
	
	
    /**
     * The Handler is created with the fragment, on the thread that constructs it; the fragments
     * are built in setupActivity.
     */
    Handler handler = new Handler();  
    // Restarts the camera preview shortly after the fragment resumes:
    Runnable cameraRestartTask = new Runnable() {
	@Override
	public void run() {
		if (((MainActivity)getActivity()).cameraView != null)
			((MainActivity)getActivity()).cameraView.resumePreview();
	}
    };

    
	@Override
	public void onResume() {
		super.onResume(); 
		if (((MainActivity)getActivity()).cameraView != null)
			((MainActivity)getActivity()).cameraView.openCamera();
		// resumePreview reruns surfaceCreated. If openCamera failed, the camera stays null and the
		// preview step is skipped.
		handler.postDelayed(cameraRestartTask, 500);
	}	
  
	@Override
	public void onPause() {
		super.onPause(); 
		if (((MainActivity)getActivity()).cameraView != null)
			((MainActivity)getActivity()).cameraView.releaseCamera();
	}
	
	@Override
	public void onStop() {
		super.onStop();  
		// Removing the pending restart keeps it from running after the page stops.
		handler.removeCallbacks(cameraRestartTask);
		if (((MainActivity)getActivity()).cameraView != null)
			((MainActivity)getActivity()).cameraView.releaseCamera();
		// rootView is set in setupViews, so this relies on onViewCreated having run.
		stopAnimations(rootView.findViewById(R.id.on));
	}
}
