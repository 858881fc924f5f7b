/*
 * Groups passengers under a category name for a sectioned list. Position 0 is the header row, and
 * positions from 1 onward map to the stored passengers.
 */
package com.norsabex.android.msky.app.entity;

import com.norsabex.android.msky.app.entity.s2c.data.S2cPassengerInfo;

import java.util.ArrayList;
import java.util.List;

public class CkiResultCategory {
    private String mCategoryName;
    private List<S2cPassengerInfo> mCategoryItem = new ArrayList<S2cPassengerInfo>();

    public CkiResultCategory(String categoryName) {
        mCategoryName = categoryName;
    }

    public String getmCategoryName() {
        return mCategoryName;
    }

    public void addItem(S2cPassengerInfo item) {
        mCategoryItem.add(item);
    }

    /**
     * Position 0 returns null for the header row; position n returns item n-1. With two items,
     * positions 1 and 2 are valid and position 3 throws.
     */
    public S2cPassengerInfo getItem(int position) {
        if (position == 0) {
            return null;
        } else {
            return mCategoryItem.get(position - 1);
        }
    }

    /**
     * The count includes the header row, so an empty category reports 1.
     */
    public int getItemCount() {
        return mCategoryItem.size() + 1;
    }

}
