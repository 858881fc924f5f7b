package com.norsabex.android.msky.app.module.mosaic;

import com.norsabex.android.msky.app.common.view.CameraScrollView;

/**
 * The ticket pages over ShareCameraPhotoActivity's camera moved to a page: its point is marked.
 */
class ScrollListener implements CameraScrollView.ScrollListener {
	private final ShareCameraPhotoActivity activity;

	ScrollListener(ShareCameraPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollSettled(int targetPosition) {
		activity.scrollPointView.setCurrentPoint(targetPosition);
		activity.scrollPointView.invalidate();
	}
}
