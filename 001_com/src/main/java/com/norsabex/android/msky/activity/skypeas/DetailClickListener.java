package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The guess screen's "旅豆明细" button: the peas details. */
class DetailClickListener implements View.OnClickListener {
	private final SkypeasGuessActivity activity;

	DetailClickListener(SkypeasGuessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GuessTexts.openPeasDetails(activity);
	}
}
