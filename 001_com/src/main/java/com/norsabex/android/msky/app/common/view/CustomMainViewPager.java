/*
 * A ViewPager whose touch handling is gated by pagingEnabled: while it is on, the pager asks its
 * parent not to intercept, so swipes reach the pager; while it is off, the pager neither
 * intercepts nor handles touches.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomMainViewPager extends ViewPager {
	
	private boolean pagingEnabled = true;

	public CustomMainViewPager(Context context) {
		super(context);
	}
	
	public CustomMainViewPager(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override  
	public boolean onInterceptTouchEvent(MotionEvent ev) {   
		boolean flag = false;
			if (pagingEnabled) {
				this.getParent().requestDisallowInterceptTouchEvent(true);
				flag = super.onInterceptTouchEvent(ev);
		}
	    
	    return flag;
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pagingEnabled) {
			return super.onTouchEvent(event);
		}
		return false;
	}
}
