package com.norsabex.android.msky.app.module;

import android.support.v4.view.ViewPager;

/** Guide pages turned on the start screen: the page point row marks the shown page. */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final SplashActivity activity;

    PageChangeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.onPageSettled(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
