/*
 * Inflates the main menu layout and stores its root view; the lifecycle overrides only call
 * through to the base class.
 */
package com.Ixnedor.hologram3d_iMeB;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MenuFragment extends Fragment {
	
	public static String className;
	private View rootView;
				
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The static className is rewritten with the simple name each time a view is created.
		className = getClass().getSimpleName();
		setRootView(view);
	}	
	
	public void setRootView(View view) {
		rootView = view;		
	}	
	

	@Override
	public void onResume() {
		super.onResume();  
	}

	@Override
	public void onPause() {
		super.onPause();  
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
