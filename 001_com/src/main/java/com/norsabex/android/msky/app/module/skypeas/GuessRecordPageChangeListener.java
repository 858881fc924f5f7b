package com.norsabex.android.msky.app.module.skypeas;

import android.support.v4.view.ViewPager;

/**
 * Selecting a tab of SkypeasGuessRecordActivity loads that tab's records afresh from the first
 * page (the tab opened first loads by itself).
 */
class GuessRecordPageChangeListener implements ViewPager.OnPageChangeListener {
    private final SkypeasGuessRecordActivity activity;

    GuessRecordPageChangeListener(SkypeasGuessRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.viewPager.getAdapter() == null) {
            return;
        }
        Object page = ((android.support.v4.app.FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(position);
        if (page instanceof SkypeasRecordFragment) {
            SkypeasRecordFragment fragment = (SkypeasRecordFragment) page;
            fragment.page = 1;
            fragment.loadMode = 0;
            fragment.onPrepareData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
