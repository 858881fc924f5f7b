package com.norsabex.android.msky.app.common.util.multidownload;

/** The download thread of {@link DownloadService}: runs its download. */
class DownloadRunnable implements Runnable {
	private final DownloadService service;

	DownloadRunnable(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.startDownload();
	}
}
