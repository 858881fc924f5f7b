package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cSkypeasPredictHome;

/** Answer to a page of the flight guess home (1102018): the best predictors above, the flights below. */
class HomeHandler extends Handler {
	private final SkypeasPredictHomeActivity activity;

	HomeHandler(SkypeasPredictHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof S2cSkypeasPredictHome)) {
			return;
		}
		S2cSkypeasPredictHome home = (S2cSkypeasPredictHome) msg.obj;
		if (activity.firstLoad) {
			activity.showPredictBest(home);
		}
		activity.showRecommends(home);
		activity.clearFirstLoad();
	}
}
