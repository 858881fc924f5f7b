package com.norsabex.android.msky.settings;

import android.os.Handler;

import java.io.File;

/**
 * One of the three parts of the installer download: fetches its byte range into the file and keeps
 * how far it got in "<index>.txt" in the download folder, so a new start resumes there; the file is
 * removed when the part is complete. Tells the handler the bytes written (what 1), the part done
 * (2) or failed (3).
 * The work is util.multidownload.ChunkDownloader's; this one stops on DownloadService.cancelled.
 */
class ChunkDownloader extends com.norsabex.android.msky.util.multidownload.ChunkDownloader {

	ChunkDownloader(int index, File file, int chunkSize, String url, String dir, int contentLength, Handler handler) {
		super(index, file, chunkSize, url, dir, contentLength, handler);
	}

	@Override
	protected boolean stopped() {
		return DownloadService.cancelled;
	}
}
