package com.norsabex.android.msky.activity.boarding;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cShowCkiInfo;

/** Answer to CheckSelectSeatInfoActivity's seat information request (1400017): kept and shown. */
class BusinessHandler extends Handler {
	private final CheckSelectSeatInfoActivity activity;

	BusinessHandler(CheckSelectSeatInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (msg.what == 0 && data instanceof S2cShowCkiInfo) {
			activity.showCkiInfo = (S2cShowCkiInfo) data;
			activity.updateCkiInfo(activity.showCkiInfo);
		}
	}
}
