package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** The load error dialog's one button closes the punctuality screen. */
class PunctualityRateRetryHandler extends Handler {
	private final PunctualityRateActivity activity;

	PunctualityRateRetryHandler(PunctualityRateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.finish();
	}
}
