package com.norsabex.android.msky.activity.airline;

import android.os.Handler;
import android.os.Message;

/**
 * Answers of AirlineDetailActivity: the airline's detail (39), its ticket (40) and service (41)
 * telephones, its plane types (42), one plane type's detail (43) and that plane's picture (1).
 */
class AirCorpResponseHandler extends Handler {
	private final AirlineDetailActivity activity;

	AirCorpResponseHandler(AirlineDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 39:
			AirlineDetailActivity.refreshCorpDetailView(activity, msg.getData());
			break;
		case 40:
			AirlineDetailActivity.refreshTicketTelView(activity, msg.getData());
			break;
		case 41:
			AirlineDetailActivity.refreshServiceTelView(activity, msg.getData());
			break;
		case 42:
			AirlineDetailActivity.refreshPlaneView(activity, msg.getData());
			break;
		case 43:
			AirlineDetailActivity.openPlaneDetail(activity, msg.getData());
			break;
		case 1:
			AirlineDetailActivity.dealWithPlaneImage(activity, msg.getData());
			break;
		default:
			break;
		}
	}
}
