package com.norsabex.android.msky.app.module.airport;

import android.support.v4.view.ViewPager;

import com.norsabex.android.msky.app.entity.BaseEntity;
import com.norsabex.android.msky.app.module.airport.fragment.AirportBaseFragment;

import java.util.List;

/**
 * The page the pager shows becomes the container's current one and loads the stored city's data
 * (scroll also fires for the first page once the pager lays out).
 */
class AirportPageChangeListener implements ViewPager.OnPageChangeListener {
    private final AirportContainerActivity activity;
    private final List<BaseEntity> tabs;

    AirportPageChangeListener(AirportContainerActivity activity, List<BaseEntity> tabs) {
        this.activity = activity;
        this.tabs = tabs;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset != 0f) {
            return;
        }
        AirportBaseFragment fragment = (AirportBaseFragment) activity.viewPager.getAdapter()
                .instantiateItem(activity.viewPager, position);
        activity.currentFragment = fragment;
        activity.initialPosition = position;
        fragment.onCityChanged(position, tabs.get(position).getName());
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
