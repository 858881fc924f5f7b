/*
 * Named passenger-result group in which position 0 is the name slot and later positions index the
 * added items.
 */
package com.norsabex.android.msky.checkin.boarding.entity;

import com.braranor.android.lib.common.s2c.S2cPassengerInfo;

import java.util.ArrayList;
import java.util.List;

public class CkiResultCategory {

    private List<S2cPassengerInfo> mCategoryItem = new ArrayList<S2cPassengerInfo>();

    private String mCategoryName = null;

    /**
     * @param name : Category name
     */
    public CkiResultCategory(String name) {
        this.mCategoryName = name;
    }

    public String getmCategoryName() {
        return mCategoryName;
    }

    /**
     * Add item
     *
     * @param item
     */
    public void addItem(S2cPassengerInfo item) {
        mCategoryItem.add(item);
    }

    /**
     * Position p reads list index p-1, so with two items, positions 1 and 2 return them, 0 returns
     * null, and 3 or any negative value throws IndexOutOfBoundsException.
     */
    public S2cPassengerInfo getItem(int position) {
        if (position == 0)
            return null;
        return mCategoryItem.get(position - 1);
    }

    public int getItemCount() {
        // One extra for position 0, so an empty group reports 1.
        return (mCategoryItem.size() + 1);
    }
}
