/*
 * Downloads the update package in three parallel parts and shows its progress in an ongoing
 * notification; if a complete copy is already on storage, it opens the installer instead. onStart
 * runs downloadThread once; startDownload then opens the connection and reads the content length.
 * It also creates the save directory and presizes the file before starting one DownloadThread per
 * block. Those threads report to taskHandler, and progressTask is posted there only when the
 * length is known. The fields are shared between the service and those helpers, and onDestroy
 * clears running and removes progressTask so polling stops.
 */
package com.norsabex.android.msky.app.common.util.multidownload;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.constant.AppState;
import com.norsabex.android.msky.app.module.homepage.activity.HomeContainerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * 分三个线程下载安装包，已下载完成时直接安装
 * 
 */
public class DownloadService extends Service {

	Context context;
	Handler uiHandler = new UpdateHandler(this);
	boolean running = true;
	Runnable progressTask = new ProgressRunnable(this);
	Handler taskHandler = new TaskHandler(this);
	Thread downloadThread = new Thread(new DownloadRunnable(this));
	Notification notification;
	NotificationManager notificationManager;
	/**
	 * Percent from 0 to 100, used both for the bar and for the "n%" text in updateNotification.
	 */
	int progress;//当前进度
	int pendingCount;
	int retryCount;
	int completedCount;
	/**
	 * Set from getContentLength, which is -1 when the server sends no length.
	 */
	int contentLength;//程序包的大小
	int blockSize;//把内容分成几分下载，该类分成三份下载
	String message;// 提示信息
	File apkFile;
	String saveDir;//手机保存的路径地址

	/**
	 * Static default. startDownload replaces it with AppState.updateUrl when that ends in ".apk",
	 * and the new value then persists for later service instances.
	 */
	static String apkUrl = "http://m.travelapp.example/i/travelapp.apk";


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		context = this;
		// Resets the shared status each time the service is created.
		AppState.downloadStatus = 0;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.icon, "云途下载中",
				System.currentTimeMillis());
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.uploaderprogress);
		notification.contentView.setProgressBar(
				R.id.uploaderprogress_pb_progressBar, 100, 0, false);

		notification.flags = Notification.FLAG_ONGOING_EVENT;

		Intent updateCompletedIntent = new Intent(context,
				HomeContainerActivity.class);
		updateCompletedIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The request code R.string.app_name is shared with the other PendingIntents here, and
		// FLAG_UPDATE_CURRENT makes a later one with the same intent reuse this slot.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				R.string.app_name, updateCompletedIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);//重新打开新的activity
		notification.contentIntent = pendingIntent;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;//设置为自动取消

		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// onStart can run again for every startService call. A Thread may be started only once, so
		// it is started only while still in state NEW.
		if (downloadThread.getState() == Thread.State.NEW) {
			downloadThread.start();
		}
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		AppState.downloadStopped = true;
		// Clearing running and removing progressTask keeps the handler from re-posting progress
		// updates after the service is gone.
		running = false;
		taskHandler.removeCallbacks(progressTask);
		super.onDestroy();
	}

	private void showMessageDialog(String message) {

		DialogUtils.showDialog(AppState.currentContext, "提示", message,
		        getString(R.string.dialog_ok), null, new ConfirmListener(this), null);
	}

	/**
	 * 打开下载页面
	 */
	final void openDownloadPage() {

		// A null or blank update URL leaves the service running with nothing opened.
		if (AppState.updateUrl == null || "".equals(AppState.updateUrl
				.trim())) {
			return;
		}
		Uri uri = Uri.parse(AppState.updateUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// NEW_TASK is needed because the activity is started from a service context rather than an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		AppState.downloadStopped = true;
		stopSelf();
	}

	public void updateNotification() {
		// A notification shown with no content intent gets an empty placeholder one first.
		if (notification.contentIntent == null) {
			Intent intent = new Intent();
			notification.contentIntent = PendingIntent.getActivity(context,
					R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
		notification.contentView.setProgressBar(
				R.id.uploaderprogress_pb_progressBar, 100, progress, false);
		notification.contentView.setTextViewText(
				R.id.uploaderprogress_tv_resultView, progress + "%");
		// The same id R.string.app_name is used every time, so each call replaces the previous
		// notification.
		notificationManager.notify(R.string.app_name,
				notification);
	}

	public void startDownload() {
		AppState.downloadStopped = false;
		try {
			if (!TextUtils.isEmpty(AppState.updateUrl)
					&& AppState.updateUrl.endsWith(".apk")) {
				apkUrl = AppState.updateUrl;
			}

			URL url = new URL(apkUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(5 * 1000);

			conn.setRequestMethod("GET");
			//The Content-Length entity-header field indicates the size of the entity-body, in decimal number of OCTETs, sent to the recipient or, in the case of the HEAD method, the size of the entity-body that would have been sent had the request been a GET.
			contentLength = conn.getContentLength();
			AppLog.d("download", "path:"
					+ apkUrl);

			if (contentLength != -1) {
				// Progress polling starts only when the total size is known, since a percentage
				// needs it.
				taskHandler.post(progressTask);
			}else{
				message = "使用浏览器下载!!";
				showMessageDialog(message);
			}

			saveDir = AppUtils.getStoragePath(context)
					+ "/travelapp/updata";
			if (!new File(saveDir).exists()) {
				new File(saveDir).mkdirs();//目录不存在则建立
			}

			apkFile = new File(saveDir + "/travelapp.apk");//建立文件
			long downloadLength = getDownloadedLength(apkFile);
			// The file counts as complete only when its size equals the server's length and is
			// positive. For example, 3,000,000 bytes on disk against a content length of
			// 3,000,000.
			if (contentLength == downloadLength && downloadLength>0 && contentLength!=-1) {
				// 还有分段记录文件时表示下载未完成
				boolean hasHistory = false;
				// The part-record files 0.txt to 3.txt are treated as unfinished work. If any
				// exists, the download runs again even though the size matches.
				for (int i = 0; i < 4; i++) {
					if (new File(saveDir + "/" + i + ".txt").exists()) {
						hasHistory = true;
						break;
					}
				}
				if (!hasHistory) {
					progress = 100;//把进度置顶
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
							? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile)
							: Uri.parse("file://" + apkFile), "application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					context.startActivity(intent);
					PendingIntent pendingIntent = PendingIntent
							.getActivity(context, R.string.app_name, intent, PendingIntent.FLAG_IMMUTABLE);
					notification.contentIntent = pendingIntent;
					updateNotification();
					stopSelf();

					context.startActivity(intent);
					return;
				}
			}

			// Mode "rwd" writes content synchronously. Presizing the file lets each thread write
			// its own range at its offset.
			RandomAccessFile raf = new RandomAccessFile(apkFile, "rwd");//创建一个随机文件
			raf.setLength(contentLength);//设置文件长度
			raf.close();

			//尝试断点分三次下载 ，每次开一个线程下载一份
			if (contentLength % 3 == 0) {
				blockSize = contentLength / 3;
			} else {
				blockSize = contentLength / 3 + 1;
			}
            //通过开三个线程来分别下载数据
			for (int i = 0; i < 3; i++) {
				DownloadThread d = new DownloadThread(i, apkFile, blockSize,
						apkUrl, saveDir, contentLength, taskHandler);
				d.start();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private long getDownloadedLength(File file) {
		long length = 0;
		if (file.exists()) {
			try {
				// For a local file, available() gives the bytes remaining from the start, which
				// here is the file size. A missing file or any exception yields 0.
				length = new FileInputStream(file).available();
			} catch (Exception e) {
			}
		}
		return length;
	}

}
