package com.norsabex.android.msky.download.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.http.GetImage;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Loads a picture from its address into a file. When it is written, the handler gets message
 * {@link #DONE} with arg1 = the index given (e.g. the advert's position); a failed load sends
 * {@link #FAILED}.
 */
public class ImageDownloadTask {
	public static final int DONE = 1;
	public static final int FAILED = 5;

	public void download(String url, final String savePath, final Handler handler, final int index) {
		new GetImage().request(url, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				byte[] data = msg.getData() == null ? null : msg.getData().getByteArray("response_data");
				boolean saved = data != null && save(data, savePath);
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(saved ? DONE : FAILED, index, 0, savePath));
				}
			}
		}, index);
	}

	private static boolean save(byte[] data, String path) {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			return true;
		} catch (Exception e) {
			Logger.warn("ImageDownloadTask.save", e.toString());
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
