package com.norsabex.android.msky.util.multidownload;

import com.braranor.android.lib.common.session.UserSession;

/** Shows the download's progress in the notification once a second until it is complete or stopped. */
class ProgressUpdater implements Runnable {
	private final DownloadService service;

	ProgressUpdater(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (!service.running || UserSession.downloadStopped) {
			return;
		}
		UserSession.downloadProgress = service.progress;
		service.updateNotification();
		if (service.progress < 100) {
			service.fileDownHandler.postDelayed(this, 1000);
		}
	}
}
