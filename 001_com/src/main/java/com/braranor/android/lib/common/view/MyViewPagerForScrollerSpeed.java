package com.braranor.android.lib.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page changes scroll at a steady speed: each settle takes SCROLL_DURATION ms,
 * however far it goes.
 */
public class MyViewPagerForScrollerSpeed extends ViewPager {

    static final int SCROLL_DURATION = 400;

    public MyViewPagerForScrollerSpeed(Context context) {
        super(context);
        setFixedSpeedScroller(context);
    }

    public MyViewPagerForScrollerSpeed(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFixedSpeedScroller(context);
    }

    /** Puts a scroller of fixed duration in place of ViewPager's own (its private mScroller). */
    private void setFixedSpeedScroller(Context context) {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Interpolator interpolator = (Interpolator) interpolatorField.get(null);
            scrollerField.set(this, new FixedSpeedScroller(context, interpolator));
        } catch (Exception e) {
            // The support library keeps its own scroller; pages still change, at its speed.
        }
    }

    static class FixedSpeedScroller extends Scroller {
        FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }
    }
}
