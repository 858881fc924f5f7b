package com.norsabex.android.msky.activity.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.data.PreferenceData;

import java.io.ByteArrayOutputStream;

/**
 * The year summary's picture share: draws the summary into a bitmap, stores it as the JPEG
 * "share_image" and tells the screen's refreshHandler, which shares it. A failed drawing (a view
 * not laid out yet) shares nothing.
 */
class ShareThread extends Thread {
	private final YearSummaryActivity activity;

	ShareThread(YearSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.running = true;
		try {
			View content = activity.findViewById(R.id.ll);
			Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
			content.draw(new Canvas(bitmap));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			bitmap.recycle();
			PreferenceData.putMQCString("share_image", Base64.encodeToString(out.toByteArray()));
			activity.refreshHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.running = false;
		}
	}
}
