package com.norsabex.android.msky.app.module.skypeas;

import android.support.v4.view.ViewPager;

import com.norsabex.android.msky.app.common.basic.BaseFragment;

/**
 * A newly selected skypeas details tab loads its data (the first tab loads when it is created).
 */
class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
    private final SkypeasDetailsActivity activity;

    DetailPageChangeListener(SkypeasDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ViewPager pager = activity.mFragmentViewPager;
        ((BaseFragment) pager.getAdapter().instantiateItem(pager, position)).onPrepareData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
