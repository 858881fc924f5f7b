package com.norsabex.android.msky.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;

import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.business.LoginUtil;

/** Registered (233): the new user is signed in (as after the newer registration) and the main screen opens. */
class RegistResultHandler extends Handler {

	private final RegistActivity activity;

	RegistResultHandler(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof S2cUserRegist)) {
			return;
		}
		if (activity.countdownTimer != null) {
			activity.countdownTimer.cancel();
		}
		LoginUtil.processNormalLoginSuccess((S2cUserRegist) msg.obj, activity);
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
