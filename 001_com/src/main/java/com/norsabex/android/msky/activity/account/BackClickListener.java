package com.norsabex.android.msky.activity.account;

import android.view.View;

/** The title's back button of the verification screen: one step back, or the screen closes at the first. */
class BackClickListener implements View.OnClickListener {
	private final UserVerifyActivityNew activity;

	BackClickListener(UserVerifyActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
