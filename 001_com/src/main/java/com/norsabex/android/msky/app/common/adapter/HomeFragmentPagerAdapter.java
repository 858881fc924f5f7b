/*
 * Pages fragments from one list and titles from a second, parallel list, both taken by reference
 * in the constructor. The count follows fragments, and a null fragments list gives zero pages.
 */
package com.norsabex.android.msky.app.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.app.entity.BaseEntity;

import java.util.List;

/**
 * 首页Fragment的ViewPagerAdapter
 *
 */
public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<BaseEntity> entities = null;
	private List<BaseFragment> fragments = null;

	public HomeFragmentPagerAdapter(FragmentManager fm, List<BaseEntity> entities, List<BaseFragment> fragments) {
		super(fm);
		this.entities = entities;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {

		return fragments.get(position);
	}

	@Override
	public int getCount() {

		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		// The title is looked up at the same position as the fragment, so a non-null entities list
		// needs an entry for every page or this throws.
		return entities != null ? entities.get(position).getName() : null;
	}
}
