package com.norsabex.android.msky.activity.ticketvalidate.barcode;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norsabex.android.msky.data.PreferenceData;

/** The guide's time is up (GuideTimerTask): the guide picture goes and is not shown again. */
class ScanHandler extends Handler {
	private final CaptureActivity activity;

	ScanHandler(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.guideImage != null) {
			activity.guideImage.setVisibility(View.GONE);
		}
		PreferenceData.putMQCBoolean("yiweimafirst", true);
	}
}
