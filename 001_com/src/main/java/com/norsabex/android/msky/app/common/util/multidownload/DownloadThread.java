package com.norsabex.android.msky.app.common.util.multidownload;

import android.os.Handler;

import com.norsabex.android.msky.app.constant.AppState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One of the three parts of the installer download: fetches its byte range into the file and keeps
 * how far it got in "<index>.txt" in the download folder, so a new start resumes there (the service
 * takes such a file as an unfinished download); the file is removed when the part is complete.
 * Tells the handler the bytes written, the part done or failed ({@link TaskHandler}).
 */
class DownloadThread extends Thread {
	private final int index;
	private final File file;
	private final int blockSize;
	private final String url;
	private final String dir;
	private final int contentLength;
	private final Handler handler;

	DownloadThread(int index, File file, int blockSize, String url, String dir, int contentLength, Handler handler) {
		this.index = index;
		this.file = file;
		this.blockSize = blockSize;
		this.url = url;
		this.dir = dir;
		this.contentLength = contentLength;
		this.handler = handler;
	}

	@Override
	public void run() {
		File record = new File(dir, index + ".txt");
		long done = readDone(record);
		long start = (long) index * blockSize + done;
		long end = Math.min((long) (index + 1) * blockSize, contentLength) - 1;
		if (done > 0) {
			handler.obtainMessage(TaskHandler.BYTES, (int) done, 0).sendToTarget();
		}
		try {
			if (start <= end) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setReadTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
				InputStream in = conn.getInputStream();
				RandomAccessFile raf = new RandomAccessFile(file, "rwd");
				try {
					raf.seek(start);
					byte[] buffer = new byte[8192];
					int len;
					while (!AppState.downloadStopped && (len = in.read(buffer)) != -1) {
						raf.write(buffer, 0, len);
						done += len;
						writeDone(record, done);
						handler.obtainMessage(TaskHandler.BYTES, len, 0).sendToTarget();
					}
				} finally {
					raf.close();
					in.close();
				}
				if (AppState.downloadStopped) {
					return;
				}
			}
			record.delete();
			handler.sendEmptyMessage(TaskHandler.PART_DONE);
		} catch (Exception e) {
			handler.sendEmptyMessage(TaskHandler.PART_FAILED);
		}
	}

	private static long readDone(File record) {
		if (!record.exists()) {
			return 0;
		}
		try {
			BufferedReader reader = new BufferedReader(new FileReader(record));
			try {
				return Long.parseLong(reader.readLine().trim());
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			return 0;
		}
	}

	private static void writeDone(File record, long done) throws java.io.IOException {
		FileWriter writer = new FileWriter(record);
		try {
			writer.write(String.valueOf(done));
		} finally {
			writer.close();
		}
	}
}
