package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cPredictParticular;

/** Answer to a page of the guess issue's predictions (1102024): summary above, rows below. */
class ParticularHandler extends Handler {
	private final SkypeasPredictParticularActivity activity;

	ParticularHandler(SkypeasPredictParticularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof S2cPredictParticular)) {
			return;
		}
		S2cPredictParticular particular = (S2cPredictParticular) msg.obj;
		activity.showSummary(particular);
		activity.showDetails(particular);
		activity.clearFirstLoad();
	}
}
