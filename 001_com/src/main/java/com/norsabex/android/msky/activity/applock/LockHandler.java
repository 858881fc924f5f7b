package com.norsabex.android.msky.activity.applock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cUserLgnNew;

/**
 * The log-in password check of the gesture lock screen (33): accepted (status 0), the dialog closes
 * and the pattern is drawn on ApplockSettingActivity (its result switches the lock on or off);
 * refused, the password field is cleared for another try.
 */
class LockHandler extends Handler {
	private final PassWordAndApplockActivity activity;

	LockHandler(PassWordAndApplockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 33 || !(msg.obj instanceof S2cUserLgnNew) || activity.isFinishing()) {
			return;
		}
		if (((S2cUserLgnNew) msg.obj).getLoginStatus() == 0) {
			activity.passwordDialog.dismiss();
			activity.startActivityForResult(new Intent(activity, ApplockSettingActivity.class), 1);
		} else {
			activity.passwordInput.setText(null);
			Toast.makeText(activity, "密码错误，请重新输入", Toast.LENGTH_SHORT).show();
		}
	}
}
