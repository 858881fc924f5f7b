/*
 * Pages a ViewPager through a caller-supplied list of fragments, titling each page with the name
 * of the entity at the same position. The page count comes from fragments and the titles from
 * entities, so a non-null entities list needs at least as many entries as fragments. finishUpdate
 * catches a NullPointerException from the parent's transaction commit and logs it instead of
 * letting it propagate.
 */
package com.norsabex.android.msky.app.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.braranor.android.lib.common.log.AppLog;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.app.entity.BaseEntity;

import java.util.List;

/**
 * 子页面的ViewPagerAdapter, 捕获finishUpdate中的空指针异常
 *
 */
public class FlightAttSubPagerAdapter extends FragmentPagerAdapter {

	private List<BaseEntity> entities = null;
	private List<BaseFragment> fragments = null;

	public FlightAttSubPagerAdapter(FragmentManager fm, List<BaseEntity> entities, List<BaseFragment> fragments) {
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

		return fragments != null ? fragments.size() : 0;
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

	@Override
	public void finishUpdate(ViewGroup container) {
		// Only NullPointerException is caught; any other exception from super.finishUpdate still
		// reaches the caller.
		try {
			super.finishUpdate(container);
		} catch (NullPointerException nullPointEx) {
			AppLog.log("FlightAttSubPagerAdapter",
					"Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
		}
	}
}
