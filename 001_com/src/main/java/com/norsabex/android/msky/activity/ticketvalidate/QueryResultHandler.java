package com.norsabex.android.msky.activity.ticketvalidate;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cValidateTrip;

/** Answer to TravelValidateResultActivity's trip check (1011002): the result is shown. */
class QueryResultHandler extends Handler {
	private final TravelValidateResultActivity activity;

	QueryResultHandler(TravelValidateResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (data instanceof S2cValidateTrip) {
			activity.showValidateResult((S2cValidateTrip) data);
		}
	}
}
