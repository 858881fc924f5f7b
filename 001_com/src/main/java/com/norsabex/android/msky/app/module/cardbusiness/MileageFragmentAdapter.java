/*
 * Feeds a ViewPager one stored fragment per position, taking page titles from the names in a
 * parallel list of entities.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.app.entity.BaseEntity;

import java.util.List;

public class MileageFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseEntity>    titles    = null;
    private List<BaseFragment> fragments = null;


    public MileageFragmentAdapter(FragmentManager fm, List<BaseEntity> titles,
                                  List<BaseFragment> fragments) {
        super(fm);
        this.titles    = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance, so position i always shows fragments.get(i).
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from titles, not fragments, so both lists must match in length and
        // order; null titles give no pages.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position).getName();
    }


}
