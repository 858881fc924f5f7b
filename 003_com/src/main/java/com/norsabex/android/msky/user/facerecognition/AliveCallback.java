package com.norsabex.android.msky.user.facerecognition;

import android.graphics.Bitmap;

import com.norsabex.android.alivedetect.AbsAliveDetectActivity;

/**
 * What the face screens hear from the liveness detection of AbsAliveDetectActivity, under the
 * names they use: ready is the start, a success hands over the captured picture, an error is a
 * failure, a refused permission is a denied camera.
 */
public interface AliveCallback extends AbsAliveDetectActivity.LivenessCallback {

	void onDetectStart();

	void onCaptured(Bitmap bitmap);

	void onHint(String hint);

	void onDetectFailed(String error);

	void onCameraDenied();

	@Override
	default void onReady() {
		onDetectStart();
	}

	@Override
	default void onDetectSuccess(Bitmap livenessBitmap) {
		onCaptured(livenessBitmap);
	}

	@Override
	default void onPermissionDenied() {
		onCameraDenied();
	}

	@Override
	default void onError(String code) {
		onDetectFailed(code);
	}
}
