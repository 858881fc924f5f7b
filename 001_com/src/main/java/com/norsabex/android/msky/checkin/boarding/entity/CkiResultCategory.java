/*
 * Groups passengers under a category name and offsets positions by one, so a title row comes
 * first.
 */
package com.norsabex.android.msky.checkin.boarding.entity;

import com.norsabex.android.msky.checkin.boarding.s2c.S2cPassengerInfo;

import java.util.ArrayList;
import java.util.List;

//专门给值机结果页面recyclerview提供entity
public class CkiResultCategory {
    private List<S2cPassengerInfo> mCategoryItem = new ArrayList<>();
    private String mCategoryName;

    public String getmCategoryName() {
        return mCategoryName;
    }

    public CkiResultCategory(String categoryName) {
        mCategoryName = categoryName;
    }

    public void addItem(S2cPassengerInfo S2cPassengerInfo) {
        mCategoryItem.add(S2cPassengerInfo);
    }

    // 第0项为分类标题
    public int getItemCount() {
        return mCategoryItem.size() + 1;
    }

    /**
     * Position 0 returns null for the title row. With two passengers getItemCount is 3, positions
     * 1 and 2 read indexes 0 and 1, and position 3 throws IndexOutOfBoundsException.
     */
    public S2cPassengerInfo getItem(int i) {
        return i == 0 ? null : mCategoryItem.get(i - 1);
    }
}
