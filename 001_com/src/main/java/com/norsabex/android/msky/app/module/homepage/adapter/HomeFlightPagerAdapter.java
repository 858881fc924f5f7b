/*
 * Supplies a ViewPager with one page per entity and titles each tab with that entity's name. The
 * page count comes from the entity list, while the pages come from the fragment list at the same
 * index, so the two lists must line up index for index.
 */
package com.norsabex.android.msky.app.module.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.view.BaseFragment;

import java.util.List;

/**
 * 首页航班状态信息FragmentAdapter
 */
public class HomeFlightPagerAdapter extends FragmentPagerAdapter {

    private List<BaseEntity> entities = null;
    private List<BaseFragment> fragments = null;

    public HomeFlightPagerAdapter(FragmentManager fm, List<BaseEntity> entities, List<BaseFragment> fragments) {
        super(fm);
        this.entities = entities;
        this.fragments = fragments;

    }

    @Override
    public Fragment getItem(int position) {
        // Not null-checked: the fragment list must hold at least as many items as the entity list,
        // or this throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null entity list means zero pages, so the pager never asks for an item.
        return entities != null ? entities.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return entities != null ? entities.get(position).getName() : null;
    }
}
