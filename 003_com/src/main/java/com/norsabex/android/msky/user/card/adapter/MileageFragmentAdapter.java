/*
 * Maps the pager's positions to fragments, using a category list for the page count and tab
 * titles. The fragment list is read by the same index, so it needs at least as many entries as
 * there are categories.
 */
package com.norsabex.android.msky.user.card.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.view.BaseFragment;

import java.util.List;

public class MileageFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseEntity> categories=null;/** fragment对应的分类列表 */
    private List<BaseFragment> fragments=null;

    public MileageFragmentAdapter(FragmentManager fm, List<BaseEntity> categories, List<BaseFragment> fragments) {
        super(fm);
        this.categories=categories;
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The pager size comes from categories, not from fragments; null gives 0 pages.
        return categories!=null?categories.size():0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles are the category names, matched by position.
        return categories!=null?categories.get(position).getName():null;
    }
}
