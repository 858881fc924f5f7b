/*
 * Supplies a ViewPager with a fixed list of fragments and takes each tab title from the matching
 * BaseEntity name. The page count follows the fragment list, so both lists must line up index by
 * index.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.view.BaseFragment;

import java.util.List;

/**
 * 航班订阅列表页的Adapter
 */
public class FlightAttSubPagerAdapter extends FragmentPagerAdapter {

	private List<BaseEntity> mCategoryList = null;
	private List<BaseFragment> mFragments = null;

	public FlightAttSubPagerAdapter(FragmentManager fm,List<BaseEntity> categoryList,List<BaseFragment> mFragments) {
		super(fm);
		mCategoryList = categoryList;
		this.mFragments = mFragments;
	}

	@Override
	public Fragment getItem(int index) {
		// Returns the stored instance. FragmentPagerAdapter calls this only when its
		// FragmentManager holds no fragment for the index.
		return mFragments.get(index);
	}

	@Override
	public int getCount() {
		return mFragments != null ? mFragments.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
	    // A null category list gives null titles. A list shorter than the fragment list throws
	    // IndexOutOfBoundsException for the missing positions.
	    return mCategoryList != null ? mCategoryList.get(position).getName() : null;
	}
	
	@Override
    public void finishUpdate(ViewGroup container) {
        //捕获FragmentPagerAdapter.finishUpdate中的NullPointerException
	    try {
            // A NullPointerException thrown by the superclass is logged at debug level and
            // swallowed, so the pager update does not crash.
            super.finishUpdate(container);
        } catch (NullPointerException e) {
            SystemLog.debug("FlightAttSubPagerAdapter", "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }
}
