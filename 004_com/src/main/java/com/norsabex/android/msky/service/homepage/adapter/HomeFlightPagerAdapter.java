/*
 * Supplies the pager's pages: the page count and tab titles come from the category list, and the
 * fragments come from a second list matched to it by position. A null category list gives zero
 * pages and null titles.
 */
package com.norsabex.android.msky.service.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.view.BaseFragment;

import java.util.List;

/** 
 * 主界面分类标签的viewPage适配器
 */
public class HomeFlightPagerAdapter extends FragmentPagerAdapter {
    
    /** 分类标签数据集*/
    private List<BaseEntity> mCategoryList = null;
    
    /** 分类标签下的Fragment集合*/
    private List<BaseFragment> mFragments = null;

    /**
     * 构造方法
     * @param fm viewPager管理者
     * @param categoryList 分类标签数据集
     * @param mFragments  分类标签下的Fragment集合
     */
    public HomeFlightPagerAdapter(FragmentManager fm, List<BaseEntity> categoryList, List<BaseFragment> mFragments) {
        super(fm);
        this.mCategoryList = categoryList;
        this.mFragments = mFragments;
    }
    
    @Override
    public int getCount() {
        // The count follows the category list only, so the fragment list must hold at least as
        // many entries as there are categories.
        return mCategoryList != null ?mCategoryList.size():0;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment attached for that page, so
        // each fragment is handed over once per page slot.
        return (Fragment)mFragments.get(position);
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return mCategoryList != null ? mCategoryList.get(position).getName() : null;
    }


}
