/*
 * Builds the flight category list from two parallel string resources, pairing the id and the name
 * at the same index. Only indexes 0 and 1 are read, so extra entries are ignored and arrays with
 * fewer than two entries throw.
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

public class HomeFlightInteractorImpl implements FlightInteractor {
    @Override
    public List<BaseEntity> getCategoryList(Context context) {
        List<BaseEntity> categoryList = new ArrayList<>();
        // ids and names must be kept in the same order, because entries are matched by position.
        String[] ids = context.getResources().getStringArray(R.array.home_flight_category_list_id);
        String[] names = context.getResources().getStringArray(R.array.home_flight_list_category_list_name);
        BaseEntity entity0 = new BaseEntity(ids[0], names[0]);
        BaseEntity entity1 = new BaseEntity(ids[1], names[1]);
        categoryList.add(entity0);
        categoryList.add(entity1);
        return categoryList;
    }
}
