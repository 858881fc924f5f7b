package com.norsabex.android.msky.activity.community;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.norsabex.android.msky.util.ShareDialog;

/**
 * Share type 3 of PostDetailsActivity: the topic (its header view) is drawn into a picture, which
 * is then shared. The drawing and the share run on the main thread; a stop request
 * (setCancelRequested) before then shares nothing.
 */
class ShareThread extends Thread {
	private final PostDetailsActivity activity;

	ShareThread(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.cancelRequested || isInterrupted() || activity.headerView == null) {
					return;
				}
				int width = activity.headerView.getWidth();
				int height = activity.headerView.getHeight();
				if (width <= 0 || height <= 0) {
					return;
				}
				Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
				activity.headerView.draw(new Canvas(picture));
				activity.shareDialog = new ShareDialog(activity, picture, 1);
				activity.shareDialog.share(3);
			}
		});
	}
}
