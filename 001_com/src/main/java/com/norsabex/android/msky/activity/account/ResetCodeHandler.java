package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;


/**
 * Countdown of the reset screen's code button: "N秒后重新获取" (disabled) while seconds are left; at 0
 * the timer stops and the button can ask for a new code.
 */
class ResetCodeHandler extends Handler {

	private final ResetAccountActivity activity;

	ResetCodeHandler(ResetAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what > 0) {
			activity.getCodeButton.setEnabled(false);
			activity.getCodeButton.setText(msg.what + "秒后重新获取");
		} else {
			if (activity.countdownTimer != null) {
				activity.countdownTimer.cancel();
				ResetAccountActivity.clearTimer(activity);
			}
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setText("获取验证码");
			activity.getCodeButton.setBackgroundResource(android.R.drawable.btn_default);
		}
	}
}
