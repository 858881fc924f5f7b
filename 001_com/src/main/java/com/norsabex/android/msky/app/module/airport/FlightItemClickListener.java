package com.norsabex.android.msky.app.module.airport;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * A tapped flight row: its status is asked for (number, date, departure and arrival airport) and
 * the flight is remembered, so its followed mark is checked again on return. The day divider
 * does nothing.
 */
class FlightItemClickListener implements AdapterView.OnItemClickListener {
    private final AirPortInOutActivity activity;

    FlightItemClickListener(AirPortInOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof Map) || ((Map<?, ?>) item).containsKey("divider")) {
            return;
        }
        Map<?, ?> row = (Map<?, ?>) item;
        String flightNo = String.valueOf(row.get("local_flight_num"));
        String deptCode = String.valueOf(row.get("dept_airport_code"));
        String destCode = String.valueOf(row.get("dest_airport_code"));
        activity.lastFlightNo = flightNo;
        activity.flightDate = String.valueOf(row.get("local_schdate"));
        activity.otherCityCode = activity.direction == 1 ? destCode : deptCode;
        activity.queryFlightDetail(flightNo, activity.flightDate, deptCode, destCode);
    }
}
