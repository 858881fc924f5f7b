package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cInviteFriend;

/** Answer of AccountAuthList's authorization login (300097): status 1 is a passed authentication, anything else a failed one. */
class InviteHandler extends Handler {
	private final AccountAuthList activity;

	InviteHandler(AccountAuthList activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		boolean passed = msg.obj instanceof S2cInviteFriend && ((S2cInviteFriend) msg.obj).getStatus() == 1;
		Toast.makeText(activity.getApplicationContext(), passed ? "认证成功" : "认证失败", Toast.LENGTH_SHORT).show();
	}
}
