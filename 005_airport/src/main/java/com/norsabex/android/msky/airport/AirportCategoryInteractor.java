/*
 * Builds the airport home tab categories by pairing ids and names from two string arrays by index;
 * only the first two entries are used, so each array needs at least two items or indexing throws.
 */
package com.norsabex.android.msky.airport;

import android.content.Context;

import com.norsabex.android.msky.app.entity.BaseEntity;
import com.norsabex.android.msky.business.interactor.HomeFragmentInteractor;

import java.util.ArrayList;
import java.util.List;

public class AirportCategoryInteractor implements HomeFragmentInteractor {

    @Override
    public List<BaseEntity> getCategoryList(Context context) {
        List<BaseEntity> list = new ArrayList<>();
        String[] keys = context.getResources().getStringArray(R.array.home_airport_category_list_id);
        String[] values = context.getResources().getStringArray(R.array.home_airport_category_list_name);
        list.add(new BaseEntity(keys[0], values[0]));
        list.add(new BaseEntity(keys[1], values[1]));
        return list;
    }
}
