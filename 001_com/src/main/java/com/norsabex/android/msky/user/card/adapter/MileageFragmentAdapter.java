/*
 * Feeds the mileage pager from two parallel lists. The page count and titles come from the
 * category list, and the page content comes from the fragment list at the same index. So the
 * fragment list needs at least as many items as the category list.
 */
package com.norsabex.android.msky.user.card.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.braranor.android.lib.common.entity.BaseEntity;
import com.braranor.android.lib.common.view.BaseFragment;

import java.util.List;

public class MileageFragmentAdapter extends FragmentPagerAdapter {
    private List<BaseEntity> entities = null;
    private List<BaseFragment> fragments = null;

    public MileageFragmentAdapter(FragmentManager fragmentManager, List<BaseEntity> categories, List<BaseFragment> fragments) {
        super(fragmentManager);
        this.entities = categories;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null category list gives zero pages, so getItem is never called.
        return entities != null ? entities.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the name of the category at that position; with no categories it is null.
        return entities!=null ? entities.get(position).getName() : null;
    }
}
