package com.norsabex.android.msky.activity.friend;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cBase;

/** Answer to UI_Friend_Detail's invitation: sent, or the server's words when it refused. */
class DetailHandler extends Handler {
	private final UI_Friend_Detail activity;

	DetailHandler(UI_Friend_Detail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof S2cBase)) {
			return;
		}
		S2cBase result = (S2cBase) msg.obj;
		if (result.getErrCode() == 0) {
			Toast.makeText(activity, "好友邀请已发送", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
