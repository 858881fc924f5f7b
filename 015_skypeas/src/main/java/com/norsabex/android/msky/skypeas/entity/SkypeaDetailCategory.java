/*
 * Groups point records under one category name, with index 0 reserved as a heading slot ahead of
 * the records.
 */
package com.norsabex.android.msky.skypeas.entity;

import com.norsabex.android.msky.skypeas.s2c.PointDetailBean;

import java.util.ArrayList;
import java.util.List;

public class SkypeaDetailCategory
{

    private String mCategoryName;
    private List<PointDetailBean> mCategoryItem = new ArrayList<PointDetailBean>();

    public SkypeaDetailCategory(String mName)
    {
        mCategoryName = mName;
    }

    public String getmCategoryName()
    {
        return mCategoryName;
    }

    public void addItem(PointDetailBean pointInfo)
    {
        mCategoryItem.add(pointInfo);
    }

    /**
     * Index 0 returns null for the heading slot; other indexes shift down by one, so index 1 gives
     * the first added record.
     */
    public PointDetailBean getItem(int index)
    {
        if (index == 0)
        {
            return null;
        }
        else
        {
            return mCategoryItem.get(index - 1);
        }
    }

    /**
     * Counts the heading slot too: three added records give 4, and an empty category gives 1.
     */
    public int getItemCount()
    {
        return mCategoryItem.size() + 1;
    }

}
