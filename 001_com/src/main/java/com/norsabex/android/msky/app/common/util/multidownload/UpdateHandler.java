package com.norsabex.android.msky.app.common.util.multidownload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A progress message of {@link DownloadService} on the main thread: the notification shows the current progress. */
class UpdateHandler extends Handler {
	private final DownloadService service;

	UpdateHandler(DownloadService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.updateNotification();
	}
}
