/*
 * Shows AirportService rows in the item_basic_service layout with title and icon only, because
 * getDescResId returns 0 and the base adapter then never binds the service value.
 */
package com.norsabex.android.msky.airport.adapter;

import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.s2c.AirportService;

import java.util.List;

public class BasicServiceAdapter extends BaseAirportServiceAdapter {

    public BasicServiceAdapter(List<AirportService> data, OnServiceClickListener listener) {
        super(R.layout.item_basic_service, data, listener);
    }

    @Override
    int getTitleResId() {
        return R.id.tv_title;
    }

    @Override
    int getDescResId() {
        return 0;
    }

    @Override
    int getIconResId() {
        return R.id.iv_icon;
    }

}
