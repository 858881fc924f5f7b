package com.norsabex.android.msky.fragment;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.util.UploadPhotoTask;

import org.json.JSONObject;

/**
 * Answer to the feedback upload: pret 1 is success (message 1 to resultHandler); otherwise the
 * server's perror.pmessage, or none, goes to resultHandler as message 0.
 */
class UploadHandler extends Handler {
	private final FeedBackWriteFragment fragment;

	UploadHandler(FeedBackWriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		String error = null;
		if (msg.what == UploadPhotoTask.UPLOAD_PHOTO_SUCCESS) {
			try {
				JSONObject answer = new JSONObject(msg.getData().getString("data"));
				if (answer.optInt("pret") == 1) {
					fragment.resultHandler.sendEmptyMessage(1);
					return;
				}
				JSONObject perror = answer.optJSONObject("perror");
				error = perror == null ? null : perror.optString("pmessage", null);
			} catch (Exception e) {
				error = null;
			}
		}
		fragment.resultHandler.obtainMessage(0, error).sendToTarget();
	}
}
