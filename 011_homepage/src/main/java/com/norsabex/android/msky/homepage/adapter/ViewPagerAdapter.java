/*
 * Pages a fixed list of home fragments in a view pager, and takes each page's icon and title from
 * the fragment itself for an icon-aware indicator.
 */
package com.norsabex.android.msky.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.braranor.android.lib.common.view.IconPagerAdapter;
import com.norsabex.android.msky.homepage.fragment.HomeLazyFragment;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    private List<HomeLazyFragment> fragments;

    public ViewPagerAdapter(FragmentManager fm ,List<HomeLazyFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {

        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int i) {
        // A null list or an out-of-range index gives null instead of throwing.
        if(fragments != null && i> -1 && i< fragments.size()){
            return fragments.get(i);
        }
        return null;
    }

    @Override
    public int getIconResId(int arg0) {
        // Unlike getItem, this method and getPageTitle index the list without checks, so callers
        // must pass a valid position and a non-null list.
        return fragments.get(arg0).getIconId();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
