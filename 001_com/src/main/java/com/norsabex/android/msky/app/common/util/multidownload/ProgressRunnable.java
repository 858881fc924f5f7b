package com.norsabex.android.msky.app.common.util.multidownload;

import com.norsabex.android.msky.app.constant.AppState;

/** Shows the download's progress in the notification once a second until it is complete or stopped. */
class ProgressRunnable implements Runnable {
	private final DownloadService service;

	ProgressRunnable(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (!service.running || AppState.downloadStopped) {
			return;
		}
		service.updateNotification();
		if (service.progress < 100) {
			service.taskHandler.postDelayed(this, 1000);
		}
	}
}
