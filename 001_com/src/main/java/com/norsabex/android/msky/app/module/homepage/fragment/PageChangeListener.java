package com.norsabex.android.msky.app.module.homepage.fragment;

import android.support.v4.view.ViewPager;

import com.norsabex.android.msky.app.entity.BaseEntity;
import com.norsabex.android.msky.business.fragment.HomeFlightFragment;

import java.util.List;

/** Tab change of HomeFlightStatusFragment's pager: tells the page shown its position and tab name. */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final HomeFlightStatusFragment fragment;
    private final List<BaseEntity> pages;

    PageChangeListener(HomeFlightStatusFragment fragment, List<BaseEntity> pages) {
        this.fragment = fragment;
        this.pages = pages;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ViewPager pager = fragment.viewPager;
        HomeFlightFragment page = (HomeFlightFragment) pager.getAdapter().instantiateItem(pager, position);
        page.onPageSelected(position, pages.get(position).getName());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
