/*
 * Feeds a view pager from two parallel lists: position n shows fragments[n] with the title
 * categoryList[n].getName(). The page count comes only from the fragment list, so the category
 * list must be at least as long.
 */
package com.norsabex.android.msky.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.view.BaseFragment;

import java.util.List;

/**
 * 主页面Fragment适配器
 */
public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mFragments = null;
    private List<BaseEntity> mCategoryList = null;

    public HomeFragmentPagerAdapter(FragmentManager fragmentManager, List<BaseEntity> categoryList,
                                    List<BaseFragment> fragments) {
        super(fragmentManager);
        this.mCategoryList = categoryList;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so a null fragment list, which counts
        // as zero pages, never reaches this line.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        if (mFragments != null)
            return mFragments.size();
        else
            return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null category list gives every page a null title.
        if (mCategoryList != null)
            return mCategoryList.get(position).getName();
        else
            return null;
    }


}
