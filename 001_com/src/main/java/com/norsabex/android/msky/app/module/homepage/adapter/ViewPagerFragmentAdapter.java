/*
 * Serves a list of fragments as ViewPager pages. Each fragment supplies its own tab icon and title
 * through IconPagerAdapter, so a tab strip can draw both without a separate title list.
 */
package com.norsabex.android.msky.app.module.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.IconPagerAdapter;

import java.util.List;

/**
 * viewpager fragment适配器
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter
        implements IconPagerAdapter {

    private List<BaseFragment> fragments = null;

    public ViewPagerFragmentAdapter(FragmentManager fm,
                                    List<BaseFragment> fragments) {
        super(fm);

        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list or a position outside 0..size-1 gives null instead of throwing; with three
        // fragments, positions -1 and 3 both return null.
        return fragments != null && position > -1 && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public int getIconResId(int position) {
        // Unlike getItem, this has no guard, so the list must be non-null and the position valid.
        return fragments.get(position).getIconId();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // The title is read from the fragment itself, with the same precondition as getIconResId.
        return fragments.get(position).getTitle();
    }

}
