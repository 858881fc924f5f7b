package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

/**
 * Countdown of the code button: "N秒后重新获取" (disabled) while seconds are left; at 0 the timer stops and
 * the button can ask for a new code.
 */
class CodeSentHandler extends Handler {

	private final ThirdPartyAuthActivity activity;

	CodeSentHandler(ThirdPartyAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what > 0) {
			activity.sendCodeButton.setEnabled(false);
			activity.sendCodeButton.setText(msg.what + "秒后重新获取");
		} else {
			if (activity.timer != null) {
				activity.timer.cancel();
				activity.timer = null;
			}
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText("获取验证码");
			activity.sendCodeButton.setBackgroundResource(android.R.drawable.btn_default);
		}
	}
}
