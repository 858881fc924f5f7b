/*
 * Pager adapter that serves a list of FlightCommentHomeFragment pages, one per position, holding
 * the caller's list by reference.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FlightCommentViewPagerAdapter extends FragmentPagerAdapter{

    private List<FlightCommentHomeFragment> fragments;// 每个Fragment对应一个Page
    public FlightCommentViewPagerAdapter(FragmentManager fm,List<FlightCommentHomeFragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }
    @Override
    public Fragment getItem(int position) {
        // Assumes position is below getCount; with a null list this line would throw, even though
        // getCount reports 0 for it.
        return fragments.get(position);//根据Item的位置返回对应的Fragment
    }
    @Override
    public int getCount() {
        return fragments==null ? 0:fragments.size();//获取Item的个数
    }

}
