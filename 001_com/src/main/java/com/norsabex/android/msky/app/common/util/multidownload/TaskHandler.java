package com.norsabex.android.msky.app.common.util.multidownload;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.norsabex.android.msky.app.constant.AppState;

/**
 * Hears the three download parts of {@link DownloadService} ({@link DownloadThread}): bytes written
 * (what 1, count in arg1) raise the progress; a finished part (2) is counted, and when all three are
 * done the installer opens; a failed part (3) ends the download.
 */
class TaskHandler extends Handler {
	static final int BYTES = 1;
	static final int PART_DONE = 2;
	static final int PART_FAILED = 3;

	private final DownloadService service;
	private long downloaded;

	TaskHandler(DownloadService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == BYTES) {
			downloaded += msg.arg1;
			if (service.contentLength > 0) {
				service.progress = (int) Math.min(99, downloaded * 100 / service.contentLength);
			}
		} else if (msg.what == PART_DONE) {
			service.completedCount++;
			if (service.completedCount == 3) {
				AppState.downloadStatus = 1;
				service.progress = 100;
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
			AppState.downloadStatus = -1;
			AppState.downloadStopped = true;
			service.stopSelf();
		}
	}
}
