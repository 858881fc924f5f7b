package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;

import com.norsabex.android.msky.adapter.CommonDelayAdapter;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightStatusBean;

import cn.hx.msky.mob.p1.s2c.data.DelayReasonBean;

import java.util.List;

/**
 * The punctuality analysis's common delay reasons (the rows of the common delay list) for the flight
 * they were asked for.
 */
public class FlightCommonDelayAdapter extends CommonDelayAdapter {

    private S2cFlightStatusBean flightStatus;

    public FlightCommonDelayAdapter(Context context, List<DelayReasonBean> reasons) {
        super(context, reasons);
    }

    public void setFlightStatus(S2cFlightStatusBean flightStatus) {
        this.flightStatus = flightStatus;
    }
}
