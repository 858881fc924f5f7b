package com.norsabex.android.msky.app.module.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** On the main thread: the service has handled the photo, so the confirm / retake bar is hidden. */
class CaptureHandler extends Handler {
	private final TakePhotoActivity activity;

	CaptureHandler(TakePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.captrue_ll.setVisibility(View.GONE);
	}
}
