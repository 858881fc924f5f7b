package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightListByRegNo;

/**
 * Answers of the pre-flight screen: the plane's flights (1060030) are listed with the flight
 * and its previous one marked, and the busy index shown; a tapped flight's status (id 27) opens
 * its details.
 */
class PreFlightDataHandler extends Handler {
	private final PreFlightActivity activity;

	PreFlightDataHandler(PreFlightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 27) {
			PreFlightActivity.dealWithCodeSuccessNew(activity, msg.getData());
			return;
		}
		activity.flightListView.onRefreshComplete();
		if (!(msg.obj instanceof S2cGetFlightListByRegNo)) {
			return;
		}
		S2cGetFlightListByRegNo result = (S2cGetFlightListByRegNo) msg.obj;
		activity.flightList.clear();
		if (result.getFlightInfo() != null) {
			activity.flightList.addAll(result.getFlightInfo());
		}
		PreFlightActivity.markFlights(activity, activity.flightNo, activity.flightList);
		PreFlightActivity.showBusyInfo(activity, result.getFlightBusyInfo());
		activity.flightListAdapter.notifyDataSetChanged();
	}
}
