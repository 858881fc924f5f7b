package com.norsabex.android.msky.activity.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
import com.norsabex.android.msky.activity.account.UserVerifyActivityNew;
import com.norsabex.android.msky.business.LoginUtil;

/**
 * The log-in with the code (1100033): status 0 stores the log-in (RESULT_OK for a web page that
 * opened the screen); any other status asks for the check again (verifyType -1 for -1, else -2).
 * The screen closes in every case.
 */
class VerifyDoneHandler extends Handler {
	private final VerifyCodeFragment fragment;

	VerifyDoneHandler(VerifyCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		FragmentActivity activity = fragment.getActivity();
		if (!(msg.obj instanceof S2cUserLgnNew) || activity == null) {
			return;
		}
		S2cUserLgnNew login = (S2cUserLgnNew) msg.obj;
		if (login.getLoginStatus() == 0) {
			LoginUtil.processLoginSuccess(activity, login);
			VerifyCodeFragment.setWebResult(fragment);
		} else {
			Intent intent = new Intent(activity, UserVerifyActivityNew.class);
			intent.putExtra("verifyType", login.getLoginStatus() == -1 ? -1 : -2);
			intent.putExtra("phoneNum", fragment.phoneNum);
			intent.putExtra("pwd", fragment.password);
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
