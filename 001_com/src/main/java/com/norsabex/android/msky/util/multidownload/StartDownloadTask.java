package com.norsabex.android.msky.util.multidownload;

/** The download thread of {@link DownloadService}: runs its download. */
class StartDownloadTask implements Runnable {
	private final DownloadService service;

	StartDownloadTask(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.startDownload();
	}
}
