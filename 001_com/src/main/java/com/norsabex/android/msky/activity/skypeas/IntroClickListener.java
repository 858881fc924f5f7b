package com.norsabex.android.msky.activity.skypeas;

import android.content.Intent;
import android.view.View;

/**
 * The prediction's headline: opens the prediction's particulars (SkypeasPredictParticularActivity,
 * by issue id) when the answer allows it (jumpDetail not 0).
 */
class IntroClickListener implements View.OnClickListener {
	private final SkypeasPredictDetailActivity activity;

	IntroClickListener(SkypeasPredictDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.flightDetail != null && activity.flightDetail.getJumpDetail() == 0) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(activity, "com.norsabex.android.msky.activity.skypeas.SkypeasPredictParticularActivity");
		if (activity.detailFlightInfo != null) {
			intent.putExtra("issueId", activity.detailFlightInfo.getIssueId());
		}
		activity.startActivity(intent);
	}
}
