package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** Answer to the punctuality rate request (200155, id 77): the rates and delay charts are shown. */
class PunctualityRateResultHandler extends Handler {
	private final PunctualityRateActivity activity;

	PunctualityRateResultHandler(PunctualityRateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		PunctualityRateActivity.showPunctualityRate(activity, msg.getData());
	}
}
