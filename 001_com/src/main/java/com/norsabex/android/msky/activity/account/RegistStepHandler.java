package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.norsabex.android.msky.R;

/**
 * The registration page's steps: the code was sent (231: the user is told where); each second of
 * the countdown (1) the code button shows the seconds left, and at 0 it can send again.
 */
class RegistStepHandler extends Handler {

	private final RegistActivity activity;

	RegistStepHandler(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Button codeButton = (Button) activity.findViewById(R.id.regist2_check);
		if (msg.what == 231) {
			activity.hintView.setText("验证码已发送至" + activity.phoneInput.getText().toString().trim());
		} else if (msg.what == 1) {
			activity.countdown--;
			if (activity.countdown <= 0) {
				activity.countdown = 0;
				if (activity.countdownTimer != null) {
					activity.countdownTimer.cancel();
					activity.countdownTimer = null;
				}
				codeButton.setEnabled(true);
				codeButton.setText("获取验证码");
			} else {
				codeButton.setEnabled(false);
				codeButton.setText(activity.countdown + "秒后重发");
			}
		}
	}
}
