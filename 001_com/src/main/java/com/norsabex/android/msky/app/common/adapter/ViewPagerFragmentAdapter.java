/*
 * Pages a list of BaseFragment objects for an IconPagerAdapter consumer. Each fragment supplies
 * its own title through getPageName, and its getPageId value is returned as the icon id.
 */
package com.norsabex.android.msky.app.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.braranor.android.lib.common.view.IconPagerAdapter;

import java.util.List;

/**
 * Fragment的ViewPagerAdapter
 *
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

	private List<BaseFragment> fragments = null;

	public ViewPagerFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {

		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {

		// A null list or an out-of-range position, for example position 3 with three fragments,
		// yields null instead of throwing; getIconResId and getPageTitle make no such check and
		// throw in those cases.
		return (fragments != null && position > -1 && position < fragments.size()) ? fragments.get(position) : null;
	}

	@Override
	public int getIconResId(int index) {
		return fragments.get(index).getPageId();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return fragments.get(position).getPageName();
	}
}
