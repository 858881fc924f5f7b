package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

/** A message to the prediction page asks for its details again. */
class ExtraHandler extends Handler {
	private final SkypeasPredictDetailActivity activity;

	ExtraHandler(SkypeasPredictDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		SkypeasPredictDetailActivity.requestDetail(activity);
	}
}
