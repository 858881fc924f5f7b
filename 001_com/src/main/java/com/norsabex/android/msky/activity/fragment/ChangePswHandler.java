package com.norsabex.android.msky.activity.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
import com.norsabex.android.msky.business.LoginUtil;

/**
 * Answers of the forced password change: the new password was set (54) -> log in with it; the
 * log-in (31) with status 0 is stored (RESULT_OK for a web page that opened the screen) and the
 * screen closes.
 */
class ChangePswHandler extends Handler {
	private final ChangePswMandatoryFragment fragment;

	ChangePswHandler(ChangePswMandatoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Activity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}
		if (msg.what == ChangePswClickListener.CHANGED) {
			ChangePswMandatoryFragment.login(fragment);
		} else if (msg.what == 31 && msg.obj instanceof S2cUserLgnNew
				&& ((S2cUserLgnNew) msg.obj).getLoginStatus() == 0) {
			LoginUtil.processLoginSuccess(activity, (S2cUserLgnNew) msg.obj);
			ChangePswMandatoryFragment.setWebResult(fragment);
			activity.finish();
		}
	}
}
