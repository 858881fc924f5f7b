package com.norsabex.android.msky.util.multidownload;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.braranor.android.lib.common.session.UserSession;

/**
 * Hears the download parts of {@link DownloadService} ({@link ChunkDownloader}): bytes written
 * (what 1, count in arg1) raise the progress; a finished part (2) is counted, and when all three
 * are done the installer opens; a failed part (3) is counted and ends the download.
 */
class ProgressHandler extends Handler {
	static final int BYTES = 1;
	static final int PART_DONE = 2;
	static final int PART_FAILED = 3;

	private final DownloadService service;

	ProgressHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == BYTES) {
			service.downloadedSize += msg.arg1;
			if (service.fileSize > 0) {
				service.progress = (int) Math.min(99, service.downloadedSize * 100L / service.fileSize);
			}
		} else if (msg.what == PART_DONE) {
			service.finishedCount++;
			if (service.finishedCount == 3) {
				service.progress = 100;
				UserSession.downloadProgress = 100;
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
						? FileProvider.getUriForFile(service, service.getPackageName() + ".fileprovider", service.apkFile)
						: Uri.parse("file://" + service.apkFile), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				service.updateNotification();
				service.startActivity(intent);
				service.stopSelf();
			}
		} else if (msg.what == PART_FAILED) {
			service.retries++;
			UserSession.downloadStopped = true;
			service.stopSelf();
		}
	}
}
