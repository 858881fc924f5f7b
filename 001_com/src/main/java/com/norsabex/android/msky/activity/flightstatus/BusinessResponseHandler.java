package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/**
 * Answers of the followed flights list: cancelled following (id 77), the flights' latest status
 * (id 304), a city pair's flights (id 28) and a flight's status (id 27).
 */
class BusinessResponseHandler extends Handler {
	private final FlightAttentionListActivity activity;

	BusinessResponseHandler(FlightAttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 77:
			activity.dealWithCancelSuccess(msg.getData());
			break;
		case 304:
			activity.dealWithStatusSuccess(msg.getData());
			break;
		case 28:
			activity.dealWithAreaSuccess(msg.getData());
			break;
		case 27:
			activity.loading = false;
			activity.dealWithCodeSuccessNew(msg.getData());
			break;
		default:
			break;
		}
	}
}
