/*
 * Supplies a list of fragments and their tab titles to a ViewPager through
 * FragmentStatePagerAdapter. setFragments must be called before the pager asks for a count or an
 * item. setTitles must be called with a non-empty array before any title is read.
 */
package com.norsabex.android.msky.carservice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 包车首页fragment的adapter
 *
 */
public class CarServiceMainPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public CarServiceMainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    /**
     * Any exception thrown by the superclass is discarded, and null is returned for that page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment obj = null;
        try {
            obj = (Fragment) super.instantiateItem(container, position);
        } catch (Exception e) {
        }
        return obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap around by position, so with three titles, position 4 reads titles[1].
        return titles[position % titles.length];
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }
}
