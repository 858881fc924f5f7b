package com.norsabex.android.msky.app.module.myjourney;

import android.support.v4.view.ViewPager;

import com.norsabex.android.msky.app.common.basic.BaseFragment;

import java.util.List;

/** Switching tabs: the page that comes into view prepares its data. */
class ItineraryPageChangeListener implements ViewPager.OnPageChangeListener {
    private final MyTravelItineraryActivity activity;
    private final List<BaseFragment> fragments;

    ItineraryPageChangeListener(MyTravelItineraryActivity activity, List<BaseFragment> fragments) {
        this.activity = activity;
        this.fragments = fragments;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position >= 0 && position < fragments.size()) {
            fragments.get(position).onPrepareData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
