package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cGetSameTripMsg;

/**
 * The trip's detail (200103, asked on opening and after check-in, seat change or meals): the
 * check-in data is merged into the trip and stored, the fellow travellers' names and the meal entry
 * are shown.
 */
class TravelDetailHandler extends Handler {
	private final FlightInfoActivity activity;

	TravelDetailHandler(FlightInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 103 || !(msg.obj instanceof S2cGetSameTripMsg) || activity.isFinishing()) {
			return;
		}
		S2cGetSameTripMsg detail = (S2cGetSameTripMsg) msg.obj;
		activity.needRefresh = false;
		FlightInfoActivity.updateCheckInInfo(activity, detail);
		FlightInfoActivity.showSameTripMsg(activity, detail);
		FlightInfoActivity.refreshMealView(activity, detail.getS2cTravelSub(), detail.getPhone());
	}
}
