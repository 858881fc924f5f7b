package com.norsabex.android.msky.activity.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.dialog.ProgressUtil;

/**
 * Answers of the add-mobile screen: the code request (231) says whether the code was sent (a failure stops
 * the countdown); the added mobile (163) returns the user, who is stored as logged in, and the screen
 * closes with RESULT_OK.
 */
class AddMobileResultHandler extends Handler {

	private final ThirdPartyAuthActivity activity;

	AddMobileResultHandler(ThirdPartyAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ProgressUtil.dismissProgress();
		if (msg.what == 231) {
			if (msg.obj instanceof S2cGetMobileValidateCode && ((S2cGetMobileValidateCode) msg.obj).getResult() == 0) {
				Toast.makeText(activity, "验证码已发送至您手机", Toast.LENGTH_LONG).show();
			} else {
				activity.countdown = 0;
				activity.codeSentHandler.sendEmptyMessage(0);
				Toast.makeText(activity, "验证码发送失败", Toast.LENGTH_LONG).show();
			}
		} else if (msg.what == 163 && msg.obj instanceof S2cUserinfo) {
			LoginUtil.processLogin(activity, (S2cUserinfo) msg.obj);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
