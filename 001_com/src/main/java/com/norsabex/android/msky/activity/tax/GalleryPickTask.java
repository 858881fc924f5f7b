package com.norsabex.android.msky.activity.tax;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.braranor.android.lib.common.util.CameraUtil;

import java.io.File;

/**
 * A picture picked from the gallery: its file is found from the returned uri and compressed into
 * the tapped slot's file (at most 480x320, quality 70), whose path goes to the screen's handler.
 */
class GalleryPickTask extends Thread {
	private final TaxInfoSubmitActivity activity;
	private final Intent data;

	GalleryPickTask(TaxInfoSubmitActivity activity, Intent data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void run() {
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			return;
		}
		File picked;
		try {
			picked = activity.resolveFilePath(uri);
		} catch (Exception e) {
			return;
		}
		String savePath = TaxInfoSubmitActivity.createImagePath(activity);
		if (picked == null || savePath == null) {
			return;
		}
		new File(savePath).getParentFile().mkdirs();
		CameraUtil.resizePicture(picked.getAbsolutePath(), savePath, 480.0F, 320.0F, 70);
		Message msg = activity.handler.obtainMessage();
		msg.obj = savePath;
		msg.sendToTarget();
	}
}
