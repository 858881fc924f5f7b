package com.norsabex.android.msky.settings;

/** Shows the download's progress in the notification once a second until it is complete or stopped. */
class ProgressRunnable implements Runnable {
	private final DownloadService service;

	ProgressRunnable(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (!service.running || DownloadService.cancelled) {
			return;
		}
		service.updateNotification();
		if (service.progressPercent < 100) {
			service.updateHandler.postDelayed(this, 1000);
		}
	}
}
