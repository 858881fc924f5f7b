/*
 * Feeds a ready-made list of FlightCommentHomeFragment pages to a ViewPager. getItem returns the
 * fragment stored at the position, and getCount treats a null list as zero pages.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FlightCommentViewPagerAdapter extends FragmentPagerAdapter {
    private List<FlightCommentHomeFragment> fragments;   //fragment list

    public FlightCommentViewPagerAdapter(FragmentManager fm,List<FlightCommentHomeFragment> fragmentList) {
        super(fm);
        // The list is stored as given, not copied.
        this.fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
