package com.norsabex.android.msky.app.module.flightstatus;

import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.FlightSimpleInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightListByRegNo;
import com.braranor.android.lib.common.network.OkRequestCallBack;

import java.util.List;

/**
 * Answer of the plane's flights of the day (1060030): the pull ends; the busy figures are shown; the
 * list (changed in place, the adapter holds it) gets the current and previous flight marked and
 * scrolls to the active one. No flights: "暂无前序航班信息".
 */
class PreFlightListCallback implements OkRequestCallBack {
    private final PreFlightActivity activity;

    PreFlightListCallback(PreFlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        activity.preFlightList.onRefreshComplete();
        if (!(data instanceof S2cGetFlightListByRegNo)) {
            return;
        }
        S2cGetFlightListByRegNo answer = (S2cGetFlightListByRegNo) data;
        activity.updateBusyInfo(answer.getFlightBusyInfo());
        List<FlightSimpleInfo> flights = answer.getFlightInfo();
        if (flights == null || flights.isEmpty()) {
            Toast.makeText(activity.getApplicationContext(), "暂无前序航班信息", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.flightList.clear();
        activity.flightList.addAll(flights);
        activity.markCurrentAndPrevious(activity.flightNo, activity.flightList);
        activity.listAdapter.notifyDataSetChanged();
        if (activity.activeIndex != 0) {
            activity.preFlightList.getRefreshableView().setSelection(activity.activeIndex);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        activity.preFlightList.onRefreshComplete();
    }
}
