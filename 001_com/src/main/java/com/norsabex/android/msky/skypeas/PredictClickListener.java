package com.norsabex.android.msky.skypeas;

import android.content.Intent;
import android.view.View;

/**
 * The predict panel's button ("去预测" or "查看详情"): opens the prediction of the current issue,
 * SkypeasPredictDetailActivity, which bets or shows the placed prediction.
 */
class PredictClickListener implements View.OnClickListener {
	private final SkypeasGuessCenterActivity activity;

	PredictClickListener(SkypeasGuessCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SkypeasPredictDetailActivity.class);
		intent.putExtra("issueId", activity.issueId);
		if (activity.flightInfo != null) {
			intent.putExtra("flightInfo", activity.flightInfo);
		}
		activity.startActivity(intent);
	}
}
