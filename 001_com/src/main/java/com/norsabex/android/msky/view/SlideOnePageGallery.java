/*
 * Gallery that turns each fling into one arrow-key step, so a fling moves exactly one item
 * whatever its speed.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 
 *实现滑动时每次只滑动一屏
 */
public class SlideOnePageGallery extends Gallery{

	public SlideOnePageGallery(Context context, AttributeSet attrs){

		super(context, attrs);
	}

	public SlideOnePageGallery(Context context, AttributeSet attrs, int defStyle){

		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1,MotionEvent e2, float velocityX, float velocityY){

		int keyCode;
		// A finger moving right goes back through DPAD_LEFT; any other motion, including none
		// sideways, goes forward.
		if(e2.getX() > e1.getX()){

			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		}else{

			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(keyCode, null);
		return true;
	}
}
