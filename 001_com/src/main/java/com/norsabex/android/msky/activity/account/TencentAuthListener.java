package com.norsabex.android.msky.activity.account;

import android.widget.Toast;

import org.json.JSONObject;

/**
 * Answer of a QQ sign-in (the QQ SDK calls onComplete / onError / onCancel): the token in the answer is
 * bound to the user; an error or a cancel says so.
 */
class TencentAuthListener {

	private final AccountBindActivity activity;

	TencentAuthListener(AccountBindActivity activity) {
		this.activity = activity;
	}

	public void onComplete(Object response) {
		if (response instanceof JSONObject) {
			AccountBindActivity.bindQQ(activity, (JSONObject) response);
		}
	}

	public void onError(Object error) {
		Toast.makeText(activity, "QQ授权失败", Toast.LENGTH_SHORT).show();
	}

	public void onCancel() {
		Toast.makeText(activity, "已取消授权", Toast.LENGTH_SHORT).show();
	}
}
