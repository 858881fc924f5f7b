package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

/**
 * Channel chosen in ScheduleStatisticsActivity's share menu (what = channel): the statistics are
 * captured as a picture and handed to the mosaic editor; its answer (9527) opens the share for
 * that channel.
 */
class ShareResultHandler extends Handler {
	private final ScheduleStatisticsActivity activity;

	ShareResultHandler(ScheduleStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.captureShareImage(msg.what);
	}
}
