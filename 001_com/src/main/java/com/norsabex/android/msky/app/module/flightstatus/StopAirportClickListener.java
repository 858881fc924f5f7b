package com.norsabex.android.msky.app.module.flightstatus;

import android.text.TextUtils;
import android.view.View;

import cn.hx.msky.mob.p1.s2c.data.FlightStopInfo;

/** A stopover's airport row opens that airport's pages. */
class StopAirportClickListener implements View.OnClickListener {
    private final FlightDetailActivityNew activity;
    private final FlightStopInfo stopInfo;

    StopAirportClickListener(FlightDetailActivityNew activity, FlightStopInfo stopInfo) {
        this.activity = activity;
        this.stopInfo = stopInfo;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(stopInfo.getAirportCode())) {
            activity.openAirport(stopInfo.getAirportCode());
        }
    }
}
