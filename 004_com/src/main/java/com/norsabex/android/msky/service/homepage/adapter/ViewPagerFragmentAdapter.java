/*
 * Supplies a ViewPager with a fixed list of BaseFragment pages. It gives a pager indicator each
 * page's title and icon, both read from the fragment itself. A null list counts as zero pages.
 */
package com.norsabex.android.msky.service.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.IconPagerAdapter;

import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    private List<BaseFragment> listFragments = null;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<BaseFragment> listFragments) {
        super(fm);
        this.listFragments = listFragments;
    }

    @Override
    public int getCount() {
        return (null != listFragments) ? listFragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (null == listFragments || position < 0 || position >= listFragments.size()) {
            return null;
        }

        return listFragments.get(position);
    }

    /**
     * Unlike getItem, the title and icon lookups index the list without bounds checks, so callers
     * must pass valid positions.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return listFragments.get(position).getTitle();
    }

    @Override
    public int getIconResId(int index) {
        return listFragments.get(index).getIconId();
    }
}
