package com.norsabex.android.msky.app.module.airline;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * A tab shown loads its airline's data again (the stored airline code: the telephone and plane
 * type pages load only when shown).
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final AirlineDetailContainerActivity activity;

    PageChangeListener(AirlineDetailContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        Object page = ((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(position);
        if (page instanceof AirlineDetailFragment) {
            ((AirlineDetailFragment) page).reloadData(0, "");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
