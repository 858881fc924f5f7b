package com.norsabex.android.msky.activity.ticketbooking;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cInterScheduleInfo;

/** Answer to TickectSearchResult4InterActivity's schedule request for another day (199): the routes of that day are listed. */
class InterScheduleResultHandler extends Handler {
	private final TickectSearchResult4InterActivity activity;

	InterScheduleResultHandler(TickectSearchResult4InterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (msg.what == 199 && data instanceof S2cInterScheduleInfo
				&& ((S2cInterScheduleInfo) data).getS2cFlightInfoBean() != null) {
			activity.scheduleInfo = (S2cInterScheduleInfo) data;
			activity.filterRoutes();
			activity.updateNavButtons();
			activity.refreshList();
		}
	}
}
