/*
 * A RecyclerView that, while interceptTouch is true, asks its nearest ViewPager ancestor not to
 * intercept touches, so drags scroll this list instead of turning the page.
 */
package com.norsabex.android.msky.homepage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * <p>首页横向滚动卡片</p>
 */
public class HomeHorizontalRecyclerView extends RecyclerView {

    private boolean interceptTouch = true;

    public HomeHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (interceptTouch) {
            // This runs on every dispatched event. The walk stops at the first ViewPager found or
            // at the root, where parent becomes null and nothing is requested.
            ViewParent parent = this;
            do {
                parent = parent.getParent();
                if (parent instanceof ViewPager) {
                    break;
                }
            } while (parent != null);
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
