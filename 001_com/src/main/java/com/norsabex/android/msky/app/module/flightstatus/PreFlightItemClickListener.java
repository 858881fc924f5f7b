package com.norsabex.android.msky.app.module.flightstatus;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.hx.msky.mob.p1.s2c.data.FlightSimpleInfo;

/**
 * A flight of the list (positions count the pull header, hence - 1): its status is asked for, and the
 * answer opens its detail.
 */
class PreFlightItemClickListener implements AdapterView.OnItemClickListener {
    private final PreFlightActivity activity;

    PreFlightItemClickListener(PreFlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - 1;
        if (activity.flightList == null || index < 0 || index >= activity.flightList.size()) {
            return;
        }
        FlightSimpleInfo flight = activity.flightList.get(index);
        if (flight != null && !TextUtils.isEmpty(flight.getFlightNo())) {
            activity.queryFlightStatus(flight.getFlightNo(), flight.getDeptFlightDate(), flight.getDeptAirportCode(),
                    flight.getDestAirportCode());
        }
    }
}
