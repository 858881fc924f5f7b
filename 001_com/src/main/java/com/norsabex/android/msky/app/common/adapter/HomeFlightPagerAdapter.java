/*
 * Supplies fragments and page titles for a ViewPager from two parallel lists, both held as given:
 * fragments for page content and entities for titles.
 */
package com.norsabex.android.msky.app.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.app.entity.BaseEntity;

import java.util.List;

/**
 * 首页航班的ViewPagerAdapter
 *
 */
public class HomeFlightPagerAdapter extends FragmentPagerAdapter {

	private List<BaseEntity> entities = null;
	private List<BaseFragment> fragments = null;

	public HomeFlightPagerAdapter(FragmentManager fm, List<BaseEntity> entities, List<BaseFragment> fragments) {
		super(fm);
		this.entities = entities;
		this.fragments = fragments;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentPagerAdapter#getItem(int)
	 */
	@Override
	public Fragment getItem(int position) {

		return fragments.get(position);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {

		// The count is taken from entities, not from fragments, so fragments must hold at least
		// entities.size() entries or getItem throws for the last positions. With null entities the
		// pager shows no pages.
		return entities != null ? entities.size() : 0;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.support.v4.view.PagerAdapter#getPageTitle(int)
	 */
	@Override
	public CharSequence getPageTitle(int position) {

		return entities != null ? entities.get(position).getName() : null;
	}
}
