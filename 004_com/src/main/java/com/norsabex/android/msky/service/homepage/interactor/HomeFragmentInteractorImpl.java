/*
 * Builds the home-fragment category list from two parallel string resources, pairing the id and
 * name at each index. It reads exactly the first two entries, so longer arrays are truncated and
 * arrays shorter than two throw ArrayIndexOutOfBoundsException.
 */
package com.norsabex.android.msky.service.homepage.interactor;

import android.content.Context;

import com.norsabex.android.msky.app.entity.BaseEntity;
import com.norsabex.android.msky.business.contract.FlightInteractor;
import com.norsabex.android.msky.service.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类数据
 */

public class HomeFragmentInteractorImpl implements FlightInteractor {
    @Override
    public List<BaseEntity> getCategoryList(Context context) {
        List<BaseEntity> categoryList = new ArrayList<>();
        // The id and name arrays must stay index-aligned, since each entity takes the same
        // position from both.
        String[] ids = context.getResources().getStringArray(R.array.home_fragment_category_list_id);
        String[] names = context.getResources().getStringArray(R.array.home_fragment_list_category_list_name);
        BaseEntity entity0 = new BaseEntity(ids[0], names[0]);
        BaseEntity entity1 = new BaseEntity(ids[1], names[1]);
        categoryList.add(entity0);
        categoryList.add(entity1);
        return categoryList;
    }
}
