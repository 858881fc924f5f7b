package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** "投注" of the delay guess: bets the shown premium on the journey's activity. */
class PremiumBetClickListener implements View.OnClickListener {
	private final SkypeasGuessCenterActivity activity;

	PremiumBetClickListener(SkypeasGuessCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.flightInfo == null) {
			return;
		}
		SkypeasGuessCenterActivity.placeBet(activity, activity.flightInfo.getActivityId(), activity.premiumBean);
	}
}
