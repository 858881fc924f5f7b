package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.dialog.DialogUtil;

/** The password was changed (11): a dialog says so; its OK (PasswdSecondHandler) closes the screen. */
class PasswdFirstHandler extends Handler {
	private final ModifyPasswdActivity activity;

	PasswdFirstHandler(ModifyPasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 11) {
			DialogUtil.showDialog(activity, activity.secondHandler, null,
					activity.getString(R.string.changePasswd_success), activity.getString(R.string.dialog_ok), null, 12);
		}
	}
}
