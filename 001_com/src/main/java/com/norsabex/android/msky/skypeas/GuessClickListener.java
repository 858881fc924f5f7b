package com.norsabex.android.msky.skypeas;

import android.view.View;

/** The guess panel's bet button (flag 3): bets the premium of the latest answer on the current activity. */
class GuessClickListener implements View.OnClickListener {
	private final SkypeasGuessCenterActivity activity;

	GuessClickListener(SkypeasGuessCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitBet(activity.activityId, activity.premiumBean);
	}
}
