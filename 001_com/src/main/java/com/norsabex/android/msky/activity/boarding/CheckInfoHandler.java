package com.norsabex.android.msky.activity.boarding;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.hx.msky.mob.p1.s2c.data.S2cCheckinInfo;

/**
 * Answer to CheckInfoActivity's instructions request (request id 156): keeps the
 * instructions, shows them and offers the button that goes on with check-in, which stays hidden
 * until they arrive.
 */
class CheckInfoHandler extends Handler {
	private final CheckInfoActivity activity;

	CheckInfoHandler(CheckInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 156 || !(msg.obj instanceof S2cCheckinInfo)) {
			return;
		}
		activity.checkinInfo = (S2cCheckinInfo) msg.obj;
		CheckInfoActivity.showCheckinInfo(activity, activity.checkinInfo);
		activity.actionButton.setVisibility(View.VISIBLE);
	}
}
