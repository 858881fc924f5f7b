package com.norsabex.android.msky.app.module.homepage.fragment;

import android.support.v4.view.ViewPager;

import com.norsabex.android.msky.app.entity.BaseEntity;
import com.norsabex.android.msky.service.homepage.fragment.HomeTripFragment;

import java.util.List;

/** Tab change of HomeContainerFragment's trip pager: the page shown becomes current and is told its tab name. */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final HomeContainerFragment fragment;
    private final List<BaseEntity> pages;

    TabPageChangeListener(HomeContainerFragment fragment, List<BaseEntity> pages) {
        this.fragment = fragment;
        this.pages = pages;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPosition = position;
        ViewPager pager = fragment.viewPager;
        HomeTripFragment page = (HomeTripFragment) pager.getAdapter().instantiateItem(pager, position);
        page.onPageSelected(position, pages.get(position).getName());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
