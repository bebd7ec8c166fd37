/*
 * Shows the grid of choices, with lock icons on the paid ones that are shown or hidden according
 * to stored preferences. Locks are refreshed when the view is created and again from
 * BaseActivity.onRewarded while this page is current.
 */
package com.Ixnedor.hologram3d_iMeB;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ChooseFragment extends Fragment {

	public static String className;
	
	private View rootView;
				
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_choose, container, false);
	}	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		className = getClass().getSimpleName();
		
		setupViews(view);		
	}	
	
	
	public void setupViews(View root) {
		rootView = root;	
		updateLocks();
	}

	
	// Open locks for paid choose:
	public void updateLocks(){	
		// Skipping 1, 2, 5 and 8 leaves 3, 4, 6 and 7, the same set that MainActivity.onClick
		// treats as paid. Each needs a view named choose<i>_lock, for example choose6_lock. The
		// lock is hidden only for the value "1"; an unset key returns an empty string and keeps it
		// visible.
		for (int i=1; i<=8; i++){
			if ((i != 1) && (i != 2) && (i != 5) && (i != 8)){
				int resId = getResources().getIdentifier("choose" + i + "_lock", "id", getActivity().getPackageName());
				String pref =  ((MainActivity)getActivity()).prefs.getPref("choose" + i);
				if (pref.equals("1"))
					rootView.findViewById(resId).setVisibility(ImageView.INVISIBLE);
				else
					rootView.findViewById(resId).setVisibility(ImageView.VISIBLE);
			}
		}		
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
