package com.norsabex.android.msky.activity.checkin;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cGetMobileCheckin;

/**
 * Answer to NotCheckinForever's notes request (153), which its page asks for through go(): the
 * notes open in the check-in notice list.
 */
class CheckinNoticeHandler extends Handler {
	private final NotCheckinForever activity;

	CheckinNoticeHandler(NotCheckinForever activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 153 || !(msg.obj instanceof S2cGetMobileCheckin)) {
			return;
		}
		Intent intent = new Intent(activity, CheckinNotice.class);
		intent.putExtra("data", (S2cGetMobileCheckin) msg.obj);
		activity.startActivity(intent);
	}
}
