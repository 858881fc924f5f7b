package com.norsabex.android.msky.app.module.mosaic;

import android.os.AsyncTask;

/**
 * "OK" on ShareCameraPhotoActivity's composed picture: the picture (photoBytes, filled by the
 * processing thread) is stored as the share picture and the screen returns 9527 (shareImage).
 */
class ShareImageTask extends AsyncTask<Void, Void, byte[]> {
	private final ShareCameraPhotoActivity activity;

	ShareImageTask(ShareCameraPhotoActivity.ButtonClickListener listener) {
		this.activity = listener.owner();
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.setMessage("正在处理图像..");
		activity.progressDialog.show();
	}

	@Override
	protected byte[] doInBackground(Void... params) {
		return activity.photoBytes;
	}

	@Override
	protected void onPostExecute(byte[] photo) {
		activity.progressDialog.dismiss();
		if (photo != null) {
			activity.shareImage(photo);
		}
	}
}
