package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** Answer to the punctuality analysis request (1060031): the pull ends and the analysis is shown. */
class PunctualityDataHandler extends Handler {
	private final PunctualityAnalysisActivity activity;

	PunctualityDataHandler(PunctualityAnalysisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.scrollView != null) {
			activity.scrollView.onRefreshComplete();
		}
		PunctualityAnalysisActivity.processData(activity, msg.getData());
	}
}
