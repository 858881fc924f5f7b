package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

/** Asks for the guess issue's next page of predictions. */
class ParticularRefreshHandler extends Handler {
	private final SkypeasPredictParticularActivity activity;

	ParticularRefreshHandler(SkypeasPredictParticularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.requestParticular();
	}
}
