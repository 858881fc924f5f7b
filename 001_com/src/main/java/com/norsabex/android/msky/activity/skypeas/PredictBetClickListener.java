package com.norsabex.android.msky.activity.skypeas;

import android.content.Intent;
import android.view.View;

/** The prediction panel's button ("去预测"/"查看详情"): opens the journey's prediction details. */
class PredictBetClickListener implements View.OnClickListener {
	private final SkypeasGuessCenterActivity activity;

	PredictBetClickListener(SkypeasGuessCenterActivity activity) {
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
