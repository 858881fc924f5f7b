package com.norsabex.android.msky.app.module.weixin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.norsabex.android.msky.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Writes the QR picture as a PNG into the pictures folder (the app's own one when no external
 * storage is mounted) and sends the handler 1 with the file's path, or 0 when it fails.
 */
class WeixinAttentionThread extends Thread {
	static final String FILE_NAME = "weixin_qrcode.png";
	private final AttentionWeixinActivity activity;

	WeixinAttentionThread(AttentionWeixinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = activity.getFilesDir();
		}
		File file = new File(dir, FILE_NAME);
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.attention_weixin_qrcode);
		boolean saved = false;
		if (bitmap != null && (dir.isDirectory() || dir.mkdirs())) {
			OutputStream out = null;
			try {
				out = new FileOutputStream(file);
				saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				saved = false;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Exception ignored) {
					}
				}
			}
		}
		activity.handler.obtainMessage(saved ? 1 : 0, file.getAbsolutePath()).sendToTarget();
	}
}
