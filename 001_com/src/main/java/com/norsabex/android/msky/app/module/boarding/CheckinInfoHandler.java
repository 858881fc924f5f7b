package com.norsabex.android.msky.app.module.boarding;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.app.entity.s2c.data.S2cShowCkiInfoNewNew;

/** BoardingCardActivityCurrent's main-thread handler: the check-in answer (1400017) becomes the shown card. */
class CheckinInfoHandler extends Handler {
	static final int CHECKIN_INFO = 1;

	private final BoardingCardActivityCurrent activity;

	CheckinInfoHandler(BoardingCardActivityCurrent activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == CHECKIN_INFO && msg.obj instanceof S2cShowCkiInfoNewNew) {
			activity.checkinInfo = (S2cShowCkiInfoNewNew) msg.obj;
			activity.bindCheckinInfo(activity.checkinInfo);
		}
	}
}
