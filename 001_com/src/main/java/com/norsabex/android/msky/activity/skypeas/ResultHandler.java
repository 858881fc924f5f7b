package com.norsabex.android.msky.activity.skypeas;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/** After a bet was placed: back to the prediction's details with the bet's issue id (request 1). */
class ResultHandler extends Handler {
	private final SkypeasPredictBetActivity activity;

	ResultHandler(SkypeasPredictBetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("issueId", activity.issueId));
		activity.finish();
	}
}
