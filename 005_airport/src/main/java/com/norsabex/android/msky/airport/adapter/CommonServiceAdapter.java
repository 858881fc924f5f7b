/*
 * Shows AirportService rows in the item_common_service layout with a title and an icon, while the
 * service value is left unbound.
 */
package com.norsabex.android.msky.airport.adapter;

import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.s2c.AirportService;

import java.util.List;

public class CommonServiceAdapter extends BaseAirportServiceAdapter {

    public CommonServiceAdapter(List<AirportService> data, OnServiceClickListener listener) {
        super(R.layout.item_common_service, data, listener);
    }

    @Override
    int getTitleResId() {
        return R.id.tv_title;
    }

    /**
     * Returning 0 makes bindService skip the value text for this layout.
     */
    @Override
    int getDescResId() {
        return 0;
    }

    @Override
    int getIconResId() {
        return R.id.iv_icon;
    }

}
