package com.norsabex.android.msky.activity.img;

import android.os.Handler;
import android.os.Message;

/** The folder scan is done: the folder list is built and the first folder's pictures are loaded. */
class CleanupHandler extends Handler {
	private final MultifyPicActivity activity;

	CleanupHandler(MultifyPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isDestroyed()) return;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		MultifyPicActivity.access$2700(activity);
		MultifyPicActivity.access$2600(activity);
	}
}
