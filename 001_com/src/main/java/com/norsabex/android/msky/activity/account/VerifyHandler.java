package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.android.app.lib.Result;

/**
 * Answer of AccountAuthList's Alipay authorization (msg.obj, the result text): status "9000" sends
 * the auth code and the Alipay user id on to the authorization login (300097); any other shows the
 * memo.
 */
class VerifyHandler extends Handler {
	private final AccountAuthList activity;

	VerifyHandler(AccountAuthList activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Result result = new Result((String) msg.obj);
		if (TextUtils.equals(result.getResultStatus(), "9000")) {
			activity.requestTwitterLogin(result.getAuthCode(), result.getAlipayUserId());
		} else {
			Toast.makeText(activity.getApplicationContext(), result.getMemo(), Toast.LENGTH_SHORT).show();
		}
	}
}
