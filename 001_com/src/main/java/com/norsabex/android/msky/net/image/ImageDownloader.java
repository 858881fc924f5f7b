package com.norsabex.android.msky.net.image;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture to a file on a worker thread; when it is there the handler gets a message whose
 * what is the given index (the picture's place, e.g. the advert page). A failed download sends nothing.
 */
public class ImageDownloader {

	public void download(final String url, final String path, final Handler handler, final int index) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (save(url, path) && handler != null) {
					Message message = handler.obtainMessage(index);
					message.obj = path;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	private static boolean save(String url, String path) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
