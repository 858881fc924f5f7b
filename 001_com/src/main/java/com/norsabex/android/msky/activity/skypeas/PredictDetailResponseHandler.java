package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cPredictFlightDetail;

/** Answer to the prediction detail request (1102017): the flight card and the prediction's state are shown. */
class PredictDetailResponseHandler extends Handler {
	private final SkypeasPredictDetailActivity activity;

	PredictDetailResponseHandler(SkypeasPredictDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.pullScrollView != null) {
			activity.pullScrollView.onRefreshComplete();
		}
		if (!(msg.obj instanceof S2cPredictFlightDetail)) {
			return;
		}
		activity.flightDetail = (S2cPredictFlightDetail) msg.obj;
		SkypeasPredictDetailActivity.resetViews(activity);
		SkypeasPredictDetailActivity.showFlightInfo(activity);
		SkypeasPredictDetailActivity.showDetailState(activity);
	}
}
