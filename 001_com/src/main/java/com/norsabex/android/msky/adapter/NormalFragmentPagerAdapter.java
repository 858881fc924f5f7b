/*
 * Pager adapter backed by two caller-supplied parallel lists: fragments give the page count and
 * each page, and titles give the tab label at the same index.
 */
package com.norsabex.android.msky.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class NormalFragmentPagerAdapter extends FragmentPagerAdapter {
    
	private List<String> titles;
	private List<Fragment> fragments;
	
	
	/**
	 * Both lists are kept by reference. titles needs at least as many entries as fragments, or
	 * getPageTitle throws IndexOutOfBoundsException for the extra positions.
	 */
	public NormalFragmentPagerAdapter(FragmentManager fm,List<Fragment> fragments,List<String> titles) {
        super(fm);
        this.titles=titles;
        this.fragments=fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
