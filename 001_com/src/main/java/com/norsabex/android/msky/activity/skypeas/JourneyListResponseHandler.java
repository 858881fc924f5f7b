package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cSkypeasRecList;

/** Answer to the journey request (1102023): the journeys are listed. */
class JourneyListResponseHandler extends Handler {
	private final SkypeasGuessJourneyListActivity activity;

	JourneyListResponseHandler(SkypeasGuessJourneyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof S2cSkypeasRecList) {
			SkypeasGuessJourneyListActivity.showJourneys(activity, (S2cSkypeasRecList) msg.obj);
		}
	}
}
