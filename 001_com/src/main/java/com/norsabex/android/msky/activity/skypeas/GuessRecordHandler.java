package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cSkypeasRecordList;

/** Answer to the record request (1102021): the guess and prediction pages are built. */
class GuessRecordHandler extends Handler {
	private final SkypeasGuessRecordActivity activity;

	GuessRecordHandler(SkypeasGuessRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof S2cSkypeasRecordList) {
			activity.initFragments((S2cSkypeasRecordList) msg.obj);
		}
	}
}
