/*
 * Serves a fixed list of fragments to a FragmentPagerAdapter. getCount is the list size, and page
 * i is the fragment at index i. The LeadActivity argument is accepted but not stored.
 */
package com.norsabex.android.msky.activity.setting;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;   
	  
	public FragAdapter(LeadActivity leadActivity, FragmentManager fm,   
			List<Fragment> fragments) {   
		super(fm);
		this.fragments = fragments;
	}

	@Override   
	public int getCount() {   
		return fragments.size();   
	}

	@Override
	public Fragment getItem(int position) {
		// Position must be from 0 to size minus 1; List.get throws otherwise.
		return fragments.get(position); 
	}
       
}
