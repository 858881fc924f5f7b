/*
 * Supplies a view pager with a fixed list of fragments and takes each page's tab title from the
 * entity at the same index, so the two lists are expected to line up index for index.
 */
package com.norsabex.android.msky.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.braranor.android.lib.common.entity.BaseEntity;
import com.braranor.android.lib.common.view.BaseFragment;

import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<BaseEntity> entities = null;
    private List<BaseFragment> fragments = null;

    public HomeFragmentPagerAdapter(FragmentManager fm,
                                    List<BaseEntity> entities,List<BaseFragment> fragments) {
        super(fm);
        this.entities = entities;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // Only the fragment list sets the page count, and a null list gives zero pages instead of
        // failing.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no entity list the titles are null; otherwise the entity at the same position names
        // the page.
        return entities != null ? entities.get(position).getName() : null;
    }
}
