/*
 * A ViewPager whose touch handling catches an IllegalArgumentException thrown by the base
 * ViewPager, prints it and goes on instead of letting it crash the app. The two overrides share
 * the same pattern: they return the base result when nothing is thrown and false when the
 * exception is caught.
 */
package com.norsabex.android.msky.chat.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = true;
        try {
            flag = super.onTouchEvent(ev);
        } catch (IllegalArgumentException illegalargumentexception) {
            illegalargumentexception.printStackTrace();
            // False reports the event as not consumed, so the rest of the gesture is not claimed
            // by the pager.
            flag = false;
        }
        return flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = true;
        try {
            flag = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException illegalargumentexception) {
            illegalargumentexception.printStackTrace();
            // False means the pager does not intercept, and the event continues to the child page.
            flag = false;
        }
        return flag;
    }
}
