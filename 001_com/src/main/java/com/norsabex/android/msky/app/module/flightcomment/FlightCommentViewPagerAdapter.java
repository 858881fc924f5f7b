/*
 * Feeds a fixed list of FlightCommentHomeFragment pages to a ViewPager. getItem returns the listed
 * fragment by position, and getCount treats a null list as zero pages.
 */
package com.norsabex.android.msky.app.module.flightcomment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FlightCommentViewPagerAdapter extends FragmentPagerAdapter{
	
	
	private List<FlightCommentHomeFragment> fragments;

	public FlightCommentViewPagerAdapter(FragmentManager fm, List<FlightCommentHomeFragment> fragments) {
		super(fm);
		this.fragments=fragments;
		
	}

	@Override
	public Fragment getItem(int position) {
		
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments==null?0:fragments.size();
	}

}
