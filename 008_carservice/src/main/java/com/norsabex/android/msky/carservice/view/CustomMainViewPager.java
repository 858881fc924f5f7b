/*
 * A ViewPager that pages only while touchEnabled is true. When it is false, the pager neither
 * intercepts nor consumes touch events.
 */
package com.norsabex.android.msky.carservice.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomMainViewPager extends ViewPager {

	/** 控制是ViewPage是否可以滚动 **/
	private boolean touchEnabled = true;

	public CustomMainViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (touchEnabled) {
			// Asks the parent not to intercept, so an enclosing scrolling container cannot take
			// swipes away from the pager.
			getParent().requestDisallowInterceptTouchEvent(true);
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchEnabled) {
			return super.onTouchEvent(event);
		}
		return false;
	}

}
