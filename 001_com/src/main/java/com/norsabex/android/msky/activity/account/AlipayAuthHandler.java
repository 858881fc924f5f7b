package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cInviteFriend;

/**
 * Answer of the Alipay authentication (1105002) that AuthIDModeActivity sends on coming back from
 * Alipay: status 1 is told as passed, anything else as failed (the screen has closed by then).
 */
class AlipayAuthHandler extends Handler {
	private final AuthIDModeActivity activity;

	AlipayAuthHandler(AuthIDModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof S2cInviteFriend && ((S2cInviteFriend) msg.obj).getStatus() == 1) {
			Toast.makeText(activity.getApplicationContext(), "认证成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), "认证失败", Toast.LENGTH_SHORT).show();
		}
	}
}
