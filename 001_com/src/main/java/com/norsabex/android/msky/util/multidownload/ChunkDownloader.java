package com.norsabex.android.msky.util.multidownload;

import android.os.Handler;

import com.braranor.android.lib.common.session.UserSession;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One of the three parts of the installer download: fetches its byte range into the file and keeps
 * how far it got in "<index>.txt" in the download folder, so a new start resumes there; the file is
 * removed when the part is complete. Tells the handler the bytes written (what 1), the part done
 * (2) or failed (3). The download stops when {@link #stopped()} says so (here UserSession.downloadStopped;
 * the other download services give their own flag).
 */
public class ChunkDownloader extends Thread {
	private final int index;
	private final File file;
	private final int chunkSize;
	private final String url;
	private final String dir;
	private final int contentLength;
	private final Handler handler;

	public ChunkDownloader(int index, File file, int chunkSize, String url, String dir, int contentLength,
			Handler handler) {
		this.index = index;
		this.file = file;
		this.chunkSize = chunkSize;
		this.url = url;
		this.dir = dir;
		this.contentLength = contentLength;
		this.handler = handler;
	}

	/** Whether the user stopped the download. */
	protected boolean stopped() {
		return UserSession.downloadStopped;
	}

	@Override
	public void run() {
		File progress = new File(dir, index + ".txt");
		long done = readDone(progress);
		long start = (long) index * chunkSize + done;
		long end = Math.min((long) (index + 1) * chunkSize, contentLength) - 1;
		if (done > 0) {
			handler.obtainMessage(ProgressHandler.BYTES, (int) done, 0).sendToTarget();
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
					while (!stopped() && (len = in.read(buffer)) != -1) {
						raf.write(buffer, 0, len);
						done += len;
						writeDone(progress, done);
						handler.obtainMessage(ProgressHandler.BYTES, len, 0).sendToTarget();
					}
				} finally {
					raf.close();
					in.close();
				}
				if (stopped()) {
					return;
				}
			}
			progress.delete();
			handler.sendEmptyMessage(ProgressHandler.PART_DONE);
		} catch (Exception e) {
			handler.sendEmptyMessage(ProgressHandler.PART_FAILED);
		}
	}

	private static long readDone(File progress) {
		if (!progress.exists()) {
			return 0;
		}
		try {
			BufferedReader reader = new BufferedReader(new FileReader(progress));
			try {
				return Long.parseLong(reader.readLine().trim());
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			return 0;
		}
	}

	private static void writeDone(File progress, long done) throws java.io.IOException {
		FileWriter writer = new FileWriter(progress);
		try {
			writer.write(String.valueOf(done));
		} finally {
			writer.close();
		}
	}
}
