package com.norsabex.android.msky.carservice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.braranor.android.lib.common.view.BaseFragment;

import java.util.List;

/**
 * Pages of the car order confirm screen, one fragment per car-service agent, in the order given.
 * A page's title is its fragment's title.
 */
public class CarOrderPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;

    public CarOrderPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
