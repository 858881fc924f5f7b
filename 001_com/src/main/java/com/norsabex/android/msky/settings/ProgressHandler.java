package com.norsabex.android.msky.settings;

import android.os.Handler;
import android.os.Message;

/** A progress message of {@link DownloadService}: the notification shows the current progress. */
class ProgressHandler extends Handler {
	private final DownloadService service;

	ProgressHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.updateNotification();
	}
}
