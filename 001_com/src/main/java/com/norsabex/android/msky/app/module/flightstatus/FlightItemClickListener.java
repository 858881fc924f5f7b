package com.norsabex.android.msky.app.module.flightstatus;

import android.view.View;
import android.widget.AdapterView;

import com.norsabex.android.msky.app.common.util.AppUtils;

/**
 * A tapped flight of the page shown asks for its status on the list's day (the answer opens its
 * details). Rows of page p start at p * pageSize of the whole list.
 */
class FlightItemClickListener implements AdapterView.OnItemClickListener {
    private final FlightActivity activity;
    private final int page;

    FlightItemClickListener(FlightActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = page * activity.pageSize + position;
        if (index < 0 || index >= activity.flightDataList.size()) {
            return;
        }
        Object flightNo = activity.flightDataList.get(index).get(activity.flightNumKey);
        if (flightNo == null) {
            return;
        }
        activity.lastSelectedFlightNo = flightNo.toString();
        activity.selectedDate = AppUtils.formatDate(AppUtils.parseDate(activity.queryDate), "yyyy-MM-dd");
        activity.queryFlightStatus(activity.lastSelectedFlightNo, activity.selectedDate);
    }
}
