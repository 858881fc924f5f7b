package com.norsabex.android.msky.activity.checkin;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFFCCardAirlineList;

import java.util.ArrayList;

/** Answer to FFCAirlineListActivity's airline request (0): the airlines fill the list (none: an empty list). */
class AirlineResultHandler extends Handler {
	private final FFCAirlineListActivity activity;

	AirlineResultHandler(FFCAirlineListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0 || !(msg.obj instanceof S2cGetFFCCardAirlineList)) {
			return;
		}
		activity.airlines = ((S2cGetFFCCardAirlineList) msg.obj).getSupportFFPAirlines();
		if (activity.airlines == null) {
			activity.airlines = new ArrayList<S2cSupportFFPAirline>();
		}
		activity.airlineAdapter.notifyDataSetChanged();
	}
}
