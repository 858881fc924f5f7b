package com.norsabex.android.msky.app.module.flightcomment;

import android.support.v4.view.ViewPager;

/**
 * Keeps the pager view's current index (read through getIndex) on the page shown.
 */
class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    private final FlightCommentPagerView view;

    PagerPageChangeListener(FlightCommentPagerView view) {
        this.view = view;
    }

    @Override
    public void onPageSelected(int position) {
        view.currentIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
