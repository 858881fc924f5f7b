/*
 * A ViewPager whose swiping can be turned off through a touch flag; while it is on, the pager also
 * stops its parent from intercepting touches, so an enclosing scroll container cannot take over
 * page drags.
 */
package com.norsabex.android.msky.carservice.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomMainViewPager extends ViewPager {

    private boolean touchEnabled = true;

    public CustomMainViewPager(Context context) {
        super(context);
    }

    public CustomMainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While enabled, the parent is asked on each intercept check to leave the rest of the
        // gesture alone; when disabled, returning false means the pager never claims the gesture.
        if (touchEnabled) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming nothing while disabled lets the events pass to other views.
        return touchEnabled ? super.onTouchEvent(event) : false;
    }
}
