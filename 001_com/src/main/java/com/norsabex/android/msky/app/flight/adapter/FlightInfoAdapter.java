package com.norsabex.android.msky.app.flight.adapter;

import android.content.Context;

import com.norsabex.android.msky.adapter.CommonDelayAdapter;

import cn.hx.msky.mob.p1.s2c.data.DelayReasonBean;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;

import java.util.List;

/**
 * The punctuality analysis's common delay reasons of the flight (the rows of its flight list), for
 * the flight status the analysis was opened with.
 */
public class FlightInfoAdapter extends CommonDelayAdapter {

    private S2cFlightStatusBean flightStatus;

    public FlightInfoAdapter(Context context, List<DelayReasonBean> reasons) {
        super(context, reasons);
    }

    public void setFlightStatus(S2cFlightStatusBean flightStatus) {
        this.flightStatus = flightStatus;
    }
}
