/*
 * Downloads an installer package in the background and shows its progress in an ongoing
 * notification. The service creates a worker thread running DownloadRunnable and starts it on the
 * first start command. startDownload picks the URL and reads the content length. If a local file
 * of exactly that size exists and none of 0.txt to 3.txt exists, it opens the installer at once.
 * Otherwise it presizes the file and starts three ChunkDownloader threads that report to
 * updateHandler. The public static downloadStatus and cancelled flags are visible outside the
 * service, and onDestroy sets cancelled and removes pending progress work.
 */
package com.norsabex.android.msky.settings;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.util.EntryActivityProvider;
import com.braranor.android.lib.common.util.DialogUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包并在通知栏显示进度的服务
 */
public class DownloadService extends Service {
	/**
	 * This is the default address. startDownload replaces it with AppContext.updateUrl when that
	 * value ends in ".apk", and because the field is static the replacement lasts beyond this
	 * service instance.
	 */
	static String apkUrl = "http://m.sampleapp.example/i/sampleapp.apk";

	/**
	 * Returns the external storage root when it is mounted; otherwise it returns the app's
	 * internal files directory.
	 */
	static String getStorageDir(Context context) {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) // 如果SD卡存在
		{
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		else {
			return context.getApplicationContext().getFilesDir().getAbsolutePath();
		}
	}
	public static int downloadStatus = 0;
	Handler progressHandler = new ProgressHandler(this);
	Notification notification;
	boolean running = true;
	NotificationManager notificationManager;

	int contentLength;
	Handler updateHandler = new UpdateHandler(this);
	Runnable progressTask = new ProgressRunnable(this);

	// 当前服务对应的上下文
	Context appContext;

	// 下载线程
	Thread downloadThread;

	// progressbar 进度
	int progressPercent;
	public static boolean cancelled = false;

	File apkFile;
	// 下载目录
	String downloadDir;
	// 消息
	String message;

	int retryCount, fileCount, unusedIndex, chunkSize;

	public DownloadService() {
		// The thread is created once per instance, and onStart starts it only while it is still
		// NEW, so repeated start commands do not launch a second download.
		downloadThread = new Thread(new DownloadRunnable(this));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// 获取应用上下文并赋值
		appContext = this;
		// 重置下载状态
		downloadStatus = 0;
		notificationManager = (NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// 准备Notification的参数
		notification = new Notification(R.drawable.icon, "示例应用下载中",
				System.currentTimeMillis());
		notification.contentView = new RemoteViews(
				appContext.getPackageName(), R.layout.uploaderprogress);
		notification.contentView.setProgressBar(
				R.id.uploaderprogress_pb_progressBar, 100, 0, false);
		// The ongoing flag is assigned here, and AUTO_CANCEL is OR-ed in below, so both flags end
		// up set.
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		Intent intent = new Intent(appContext, EntryActivityProvider.getEntryActivityClass());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		// R.string.app_name serves as this request code and also as the notification id in
		// updateNotification, so every update replaces the same single notification.
		PendingIntent contentIntent = PendingIntent.getActivity(appContext,
				R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = contentIntent;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (downloadThread.getState() == Thread.State.NEW) {
			downloadThread.start();
		}
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		cancelled = true;
		running = false;
		updateHandler.removeCallbacks(progressTask);
		super.onDestroy();
	}

	private void showMessageDialog(String message) {
		DialogUtil2.showDialog(AppContext.currentContext, "提示",
				message, this
						.getString(R.string.dialog_ok), null,
				new MessageDialogListener(this), null);
	}

	/**
	 * 用浏览器下载
	 */
	final void openUrlInBrowser() {
		// Only a non-blank update URL opens the browser. In that case the download is marked
		// cancelled and the service stops itself.
		if (AppContext.updateUrl != null && !"".equals(AppContext.updateUrl.trim())) {
			Uri uri = Uri.parse(AppContext.updateUrl);
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			// 取消正常下载
			cancelled = true;
			stopSelf();
		}
	}

	public void updateNotification() {
		// If no content intent is set, an empty one is attached before notifying.
		if (notification.contentIntent == null) {
			Intent intent = new Intent();
			PendingIntent contentIntent = PendingIntent.getActivity(appContext,
					R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			notification.contentIntent = contentIntent;
		}
		notification.contentView.setProgressBar(
				R.id.uploaderprogress_pb_progressBar, 100, progressPercent,
				false);
		notification.contentView.setTextViewText(
				R.id.uploaderprogress_tv_resultView,
				String.valueOf(progressPercent) + "%");
		notificationManager.notify(R.string.app_name, notification);
	}

	public void startDownload()
	{
		// 把取消标志位重置
		cancelled = false;
		try {
			// 从AppContext中获取下载地址
			if(!TextUtils.isEmpty(AppContext.updateUrl) && AppContext.updateUrl.endsWith(".apk")){
				apkUrl = AppContext.updateUrl;
			}
			URL url = new URL(apkUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			// getContentLength returns -1 when the server sends no length. Progress updates then
			// are not posted and a dialog suggests using the browser, but execution continues with
			// the steps below.
			contentLength = conn.getContentLength();
			Logger.d("download", "path:" + apkUrl);
			if (contentLength != -1) {
				updateHandler.post(progressTask);
			} else {
				message = "使用浏览器下载!!";
				showMessageDialog(message);
			}

			// 下载目录
			downloadDir = getStorageDir(appContext)
					+ "/sampleapp/updata";
			if (new File(downloadDir).exists() == false) {
				new File(downloadDir).mkdirs();
			}

			// 创建下载文件
			apkFile = new File(downloadDir + "/sampleapp.apk");

			// For a local file, FileInputStream.available gives its remaining bytes, which here
			// equals its size. A missing file gives 0.
			long size = getAvailableBytes(apkFile);

			// An existing file counts as complete only when its size equals the server length and
			// is non-zero. Any of 0.txt to 3.txt in the download directory forces a fresh
			// download.
			if (contentLength == size && size > 0 && contentLength != -1) {
				boolean haveTxt = false;
				for (int i = 0; i < 4; i++) {
					File f = new File(downloadDir + "/" + i + ".txt");
					if (f.exists()) {
						haveTxt = true;
						break;
					}
				}
				if (!haveTxt) {
					progressPercent = 100;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
							? FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", apkFile)
							: Uri.parse("file://" + apkFile), "application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					appContext.startActivity(intent);

					// 给通知一个Intent
					PendingIntent contentIntent = PendingIntent.getActivity(
							appContext, R.string.app_name, intent, PendingIntent.FLAG_IMMUTABLE);
					notification.contentIntent = contentIntent;
					updateNotification();
					stopSelf();
					appContext.startActivity(intent);

					return;
				}
			}

			// 分3段多线程下载
			RandomAccessFile raf = null;
			raf = new RandomAccessFile(apkFile, "rwd");
			// The file is presized to the full length so that each thread can write its own range
			// in place. Mode "rwd" writes content changes synchronously to storage.
			raf.setLength(contentLength);
			raf.close();

			// This computes the ceiling of contentLength / 3 so that three chunks cover the whole
			// file. For example, 10 bytes gives 10/3+1 = 4, and 3×4 = 12 ≥ 10, so the last chunk
			// is the short one; each thread also receives contentLength.
			if (contentLength % 3 == 0) {
				chunkSize = contentLength / 3;
			}
			else {
				chunkSize = contentLength / 3 + 1;
			}
			for (int i = 0; i < 3; i++) {
				ChunkDownloader curDownloadThread = new ChunkDownloader(i, apkFile,chunkSize, apkUrl, downloadDir,contentLength,updateHandler );
				curDownloadThread.start();
			}
		} catch (Exception e) {
			// Any network or file error is only printed; the user sees no message.
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 for a missing file or on any stream error, which the caller treats as no usable
	 * local copy.
	 */
	private long getAvailableBytes(File f) {
		FileInputStream fis = null;
		long size = 0;
		if (f.exists()) {
			try {
				fis = new FileInputStream(f);
				size = fis.available();
			} catch (Exception e) {
			}
		}
		return size;
	}
}
