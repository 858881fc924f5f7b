/*
 * Groups point detail items under one category name for a list in which position 0 is the category
 * title and positions 1..n map to items 0..n-1.
 */
package com.norsabex.android.msky.app.entity;

import com.norsabex.android.msky.app.entity.s2c.data.PointDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * sky会员积分类型
 * 
 */
public class SkypeaDetailCategory {
	/**
	 * 该分类下的数据item
	 */
	private List<PointDetailBean> mCategoryItem = new ArrayList<PointDetailBean>();
	private String mCategoryName;

	public SkypeaDetailCategory(String name) {
		mCategoryName = name;
	}

	/**
	 * @return the mCategoryName
	 */
	public String getmCategoryName() {
		return mCategoryName;
	}

	public void addItem(PointDetailBean item) {
		mCategoryItem.add(item);
	}

	/**
	 * 返回该位置的item，分类title位置(0)返回null
	 * 
	 * @param position
	 * @return
	 */
	public PointDetailBean getItem(int position) {
		// For example, with 2 items the count is 3. Position 2 returns item 1, while position 3 or
		// a negative position makes the ArrayList throw.
		return position == 0 ? null : mCategoryItem.get(position - 1);
	}

	/**
	 * 该分类下item总数量 都是数据item + 1个title
	 */
	public int getItemCount() {
		return mCategoryItem.size() + 1;

	}

}
