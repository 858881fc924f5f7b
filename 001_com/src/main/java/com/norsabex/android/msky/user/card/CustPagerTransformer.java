/*
 * Scales each ViewPager page and shifts it toward the center, based on how far the page's center
 * lies from the pager's center. It measures that distance from the page's layout position and the
 * pager's scroll, and ignores the position argument.
 */
package com.norsabex.android.msky.user.card;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 自定义Pager滑动动效
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {

    private ViewPager viewPager;
    private int offset;

    public CustPagerTransformer(Context context) {

        offset = dpToPx(context,180);

    }

    @Override
    public void transformPage(View view, float position) {
        // The parent is cached on the first call, and every page is assumed to sit directly inside
        // the ViewPager.
        if (viewPager == null) {
            viewPager = (ViewPager) view.getParent();
        }

        int leftInScreen = view.getLeft();
        int leftInViewPager = leftInScreen - viewPager.getScrollX();
        int centerXInViewPager = leftInViewPager + view.getMeasuredWidth() / 2;
        int currentItemOffset = (centerXInViewPager - viewPager.getMeasuredWidth() / 2);
        // Example: pager 1000px wide, page center 500px right of the pager center gives
        // 0.38*500/1000 = 0.19, so scale 0.81 and a shift of -0.19*offset.
        float currentPosition = 0.38f * currentItemOffset / viewPager.getMeasuredWidth();
        float scale = 1 - Math.abs(currentPosition);
        // Pages whose offset reaches about 2.6 pager widths would get a scale of zero or less and
        // are left untouched.
        if (scale > 0) {
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(-currentPosition * offset);
        }

    }

    // dp 转 px
    private int dpToPx(Context context,final float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; 180dp at density 2.0 gives 360.5, which becomes
        // 360.
        return (int) (dpValue * scale + 0.5f);
    }

}
