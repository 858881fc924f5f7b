package com.norsabex.android.msky.app.module.flightsubscribe;

import android.support.v4.view.ViewPager;

/** Pager listener of FlightSubListActivity: remembers the shown page, the one the pager opens on when it is set up again. */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final FlightSubListActivity activity;

    PageChangeListener(FlightSubListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
