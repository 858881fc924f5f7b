package com.norsabex.android.msky.activity.ticketvalidate;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.dialog.ProgressUtil;

/**
 * Answers of TravelValidateSearchActivity's requests: the flight-status query (27) goes to
 * dealWithCodeSuccessNew.
 */
class QueryHandler extends Handler {
	private final TravelValidateSearchActivity activity;

	QueryHandler(TravelValidateSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 27) {
			ProgressUtil.dismissProgress();
			TravelValidateSearchActivity.dealWithCodeSuccessNew(activity, msg.getData());
		}
	}
}
