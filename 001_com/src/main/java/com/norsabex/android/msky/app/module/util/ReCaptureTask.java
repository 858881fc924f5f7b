package com.norsabex.android.msky.app.module.util;

import android.view.View;

/** Retake: the confirm / retake bar goes away and the preview is there for the next shot. */
class ReCaptureTask implements Runnable {
	private final TakePhotoActivity activity;

	ReCaptureTask(TakePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.captrue_ll.setVisibility(View.GONE);
	}
}
