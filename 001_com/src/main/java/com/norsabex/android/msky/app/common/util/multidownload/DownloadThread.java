package com.norsabex.android.msky.app.common.util.multidownload;

import android.os.Handler;

import com.norsabex.android.msky.app.constant.AppState;
import com.norsabex.android.msky.util.multidownload.ChunkDownloader;

import java.io.File;

/**
 * One of the three parts of the installer download: fetches its byte range into the file and keeps
 * how far it got in "<index>.txt" in the download folder, so a new start resumes there (the service
 * takes such a file as an unfinished download); the file is removed when the part is complete.
 * Tells the handler the bytes written, the part done or failed ({@link TaskHandler}).
 * The work is util.multidownload.ChunkDownloader's; this one stops on AppState.downloadStopped.
 */
class DownloadThread extends ChunkDownloader {

	DownloadThread(int index, File file, int blockSize, String url, String dir, int contentLength, Handler handler) {
		super(index, file, blockSize, url, dir, contentLength, handler);
	}

	@Override
	protected boolean stopped() {
		return AppState.downloadStopped;
	}
}
