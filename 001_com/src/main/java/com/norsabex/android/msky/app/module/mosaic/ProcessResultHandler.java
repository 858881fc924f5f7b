package com.norsabex.android.msky.app.module.mosaic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 0 of ShareCameraPhotoActivity's photo processing: the picture with the ticket page is
 * ready, so the progress closes and "OK" / "cancel" take the place of the shutter button.
 */
class ProcessResultHandler extends Handler {
	private final ShareCameraPhotoActivity activity;

	ProcessResultHandler(ShareCameraPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			return;
		}
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.tickButton.setVisibility(View.INVISIBLE);
		activity.okButton.setVisibility(View.VISIBLE);
		activity.cancelButton.setVisibility(View.VISIBLE);
	}
}
