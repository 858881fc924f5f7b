package com.norsabex.android.msky.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;

import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.business.LoginUtil;

/**
 * Registration answer: the new account is logged in (stored as after a log-in) and the home screen opens;
 * the registration screen closes.
 */
class InputPswHandler extends Handler {

	private final InputPswFragment fragment;

	InputPswHandler(InputPswFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Activity activity = fragment.getActivity();
		if (!(msg.obj instanceof S2cUserRegist) || activity == null) {
			return;
		}
		LoginUtil.processNormalLoginSuccess((S2cUserRegist) msg.obj, activity);
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
