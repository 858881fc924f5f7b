package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** The load error dialog's button closes the punctuality analysis. */
class PunctualityRetryHandler extends Handler {
	private final PunctualityAnalysisActivity activity;

	PunctualityRetryHandler(PunctualityAnalysisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.finish();
	}
}
