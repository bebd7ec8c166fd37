/*
 * An ImageView that lightens its own drawable while pressed: on touch down it applies a
 * half-transparent white SRC_ATOP filter, and on up or cancel it clears the filter.
 */
package com.Ixnedor.hologram3d_iMeB;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class HImageView extends ImageView implements View.OnTouchListener {

    public HImageView(Context context) {
        super(context);
        init(null, 0);
    }

    public HImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }
	
    public HImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }	
    
    private void init(AttributeSet attrs, int defStyle) {        
    	// The view is its own touch listener, so a later setOnTouchListener call replaces the
    	// highlight behaviour.
    	setOnTouchListener(this);
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {		
		
    	switch (event.getAction()) {				 
			case MotionEvent.ACTION_DOWN:
		        ((HImageView)v).getDrawable().setColorFilter(0x80ffffff, PorterDuff.Mode.SRC_ATOP);
		        v.invalidate();	
				break;				
				
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
		        ((HImageView)v).getDrawable().clearColorFilter();
		        v.invalidate();		        	
				break;				
			}				
		// Returning false leaves the event unconsumed, so the normal press and click handling
		// still runs.
		return false;
	}
}
