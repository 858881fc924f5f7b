/*
 * Downloads an APK in three parallel chunks into norsabex/updata under the app's storage path and
 * shows progress in a status-bar notification. onCreate builds the notification, and the first
 * onStart starts one thread around StartDownloadTask. startDownload reads the size, posts
 * progressUpdateJob on fileDownHandler, then either installs a complete local file or preallocates
 * the file and starts three ChunkDownloader threads. updateNotification redraws the bar from
 * progress, and onDestroy sets UserSession.downloadStopped, clears running and removes the pending
 * job.
 */
package com.norsabex.android.msky.util.multidownload;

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
import android.widget.RemoteViews;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.MainActivity;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.util.CommonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程下载APK，并在状态栏显示进度。
 * 
 */
public class DownloadService extends Service {

	Context context;
	/**
	 * Set to -1 when the server sends no content length.
	 */
	int fileSize;// 文件大小
	int progress;// 进度
	int retries;
	int downloadedSize;
	int finishedCount;
	/**
	 * Size of each of the three chunks, rounded up so that three chunks cover the file.
	 */
	int chunkSize;// 分拆后的文件块大小
	File apkFile;// 新版本安装文件
	String errorMessage;// 错误信息
	String downloadDir;
	boolean running = true;// 该下载服务是否在运行
	/**
	 * Created with the service, so onStart can start it at most once.
	 */
	Thread thread = new Thread(new StartDownloadTask(this));

	NotificationManager notificationManager;
	Notification notification;
	Handler fileDownHandler = new ProgressHandler(this);
	Handler dialogHandler = new DialogHandler(this);
	Runnable progressUpdateJob = new ProgressUpdater(this);

	/**
	 * 获取已下载文件的大小
	 * 
	 * @param file
	 * @return 已下载文件大小
	 */
	private static long getDownloadedLength(File file) {
		if (file.exists()) {
			try {
				// Measured with available() on a freshly opened stream; any exception counts as 0
				// bytes.
				return new FileInputStream(file).available();
			} catch (Exception e) {
			}
		}
		return 0;
	}

	/**
	 * 显示错误信息对话框
	 * 
	 * @param errorMessage
	 *            异常信息
	 */
	private void showErrorDialog(String errorMessage) {
		// The dialog is shown on UserSession.currentContext, not on the service, with
		// dialogHandler passed along.
		DialogUtil.showDialog(UserSession.currentContext, dialogHandler, "提示",
				errorMessage, getString(R.string.to_mobile), getString(R.string.sure),
				0);
	}

	/**
	 * 更新进度通知显示
	 */
	public void updateNotification() {
		// A PendingIntent over an empty Intent is used only when no content intent is set yet;
		// onCreate and the install path set one first.
		if (notification.contentIntent == null) {
			Intent nullIntent = new Intent();
			// R.string.download_notification_title 同时用作通知ID和PendingIntent的请求码
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					R.string.download_notification_title, nullIntent, 0x08000000 | PendingIntent.FLAG_IMMUTABLE);
			notification.contentIntent = contentIntent;
		}
		notification.contentView.setProgressBar(R.id.process,
				100,
				progress, false);
		notification.contentView.setTextViewText(R.id.info, progress + "%");
		notificationManager.notify(R.string.download_notification_title,
				notification);
	}

	/**
	 * 开始分段下载
	 */
	public void startDownload() {
		UserSession.downloadStopped = false;
		try {
			URL url = new URL("http://download.example/i/app.apk");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(5 * 1000);// 设置读取超时为5秒
			conn.setRequestMethod("GET");// 设置请求方式为GET
			fileSize = conn.getContentLength();// 根据响应获取文件大小
			// A known size starts the periodic progress job; an unknown size shows a prompt to
			// download with a browser.
			if (fileSize != -1) {
				fileDownHandler.post(progressUpdateJob);
			} else {
				errorMessage = "使用浏览器下载!!";
				showErrorDialog(errorMessage);
			}
			downloadDir = CommonUtil.getStoragePath(context) + "/norsabex/updata";
			if (!new File(downloadDir).exists()) {
				new File(downloadDir).mkdirs();// 创建文件夹
			}
			apkFile = new File(downloadDir + "/" + "norsabex" + ".apk");// 保存文件
			long downloadedLength = getDownloadedLength(apkFile);// 已下载文件长度
			// 手机上已经有一个完整的APK且没有残留的分段文件时，直接安装
			if (fileSize == downloadedLength && downloadedLength > 0
					&& fileSize != -1) {
				// Set when any of 0.txt to 3.txt exists, which marks an unfinished download, so a
				// local file of full size is fetched again; for example, 5,000,000 bytes on the
				// server and locally with no segment file installs at once.
				boolean isFinished = false;
				for (int i = 0; i < 4; i++) {
					File fFile = new File(downloadDir + "/" + i + ".txt");// 分段文件
					if (fFile.exists()) {
						isFinished = true;
						break;
					}
				}
				if (isFinished == false) {
					progress = 100;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
							? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile)
							: Uri.parse("file://" + apkFile.toString()),
							"application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					context.startActivity(intent);
					PendingIntent contentIntent = PendingIntent.getActivity(
							context, R.string.download_notification_title, intent,
							PendingIntent.FLAG_IMMUTABLE);
					notification.contentIntent = contentIntent;
					updateNotification();
					// The notification has just been redrawn at 100 percent with the install
					// intent as its tap action.
					stopSelf();// 停掉服务自身
					context.startActivity(intent);// 安装新版本
					return;
				}
			}
			// 创建一个RandomAccessFile对象，就相当于创建了一个文件
			RandomAccessFile randOut = new RandomAccessFile(apkFile, "rwd");
			// The file is opened in "rwd" mode and given its full size before any chunk thread
			// starts.
			randOut.setLength(fileSize);// 设置文件长度
			randOut.close();// 关闭该文件，使设置生效
			// 如果文件大小能被3整除
			if (fileSize % 3 == 0) {
				// Ceiling division: 10 bytes gives chunkSize 4 (chunks of 4, 4 and 2), and 9 bytes
				// gives 3.
				chunkSize = fileSize / 3;
			} else {
				chunkSize = fileSize / 3 + 1;
			}
			// 启动3个下载线程，每个线程下载一部分
			for (int i = 0; i < 3; i++) {
				new ChunkDownloader(i, apkFile, chunkSize, "http://download.example/i/app.apk",
						downloadDir, fileSize, fileDownHandler).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		context = this;
		// Reset so that progress from an earlier run does not carry over.
		UserSession.downloadProgress = 0;// 设置之前的加载进度为0
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);// 获取notification
																// manager
		notification = new Notification(R.drawable.app_icon,
				"示例应用下载中", System.currentTimeMillis());// 新建一个notification
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.flyma_setup_app_notification);// 设置notification的view
		notification.contentView.setProgressBar(R.id.process, 100, 0, false);
		// Starts as ongoing and gets auto-cancel below; the notification is first posted by
		// updateNotification, not here.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		// A tap brings MainActivity forward in a new task and clears the activities above it.
		Intent nullIntent = new Intent(context, MainActivity.class);
		nullIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				R.string.download_notification_title, nullIntent, 0x08000000 | PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = contentIntent;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后自动清除通知
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Removing progressUpdateJob stops any pending run of it on fileDownHandler.
		UserSession.downloadStopped = true;
		running = false;
		fileDownHandler.removeCallbacks(progressUpdateJob);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Later onStart calls find the thread already started or finished and do nothing.
		if (thread.getState() == Thread.State.NEW) {
			thread.start();
		}
		super.onStart(intent, startId);
	}
}
