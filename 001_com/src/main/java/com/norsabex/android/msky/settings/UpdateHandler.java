package com.norsabex.android.msky.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

/**
 * Hears the download parts of {@link DownloadService} ({@link ChunkDownloader}): bytes written
 * (what 1, count in arg1) raise the progress; a finished part (2) is counted, and when all three
 * are done the installer opens; a failed part (3) ends the download.
 */
class UpdateHandler extends Handler {
	static final int BYTES = 1;
	static final int PART_DONE = 2;
	static final int PART_FAILED = 3;

	private final DownloadService service;
	private long downloaded;

	UpdateHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == BYTES) {
			downloaded += msg.arg1;
			if (service.contentLength > 0) {
				service.progressPercent = (int) Math.min(99, downloaded * 100 / service.contentLength);
			}
		} else if (msg.what == PART_DONE) {
			service.fileCount++;
			if (service.fileCount == 3) {
				DownloadService.downloadStatus = 1;
				service.progressPercent = 100;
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
			service.retryCount++;
			DownloadService.downloadStatus = -1;
			DownloadService.cancelled = true;
			service.stopSelf();
		}
	}
}
