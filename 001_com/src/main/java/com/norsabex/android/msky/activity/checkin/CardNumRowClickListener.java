package com.norsabex.android.msky.activity.checkin;

import android.view.View;

/**
 * Tap anywhere in FFCCardInputPasswordActivity's row: focuses its input (cardNumInput) and opens the keyboard.
 */
class CardNumRowClickListener implements View.OnClickListener {
	private final FFCCardInputPasswordActivity activity;

	CardNumRowClickListener(FFCCardInputPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cardNumInput.setFocusable(true);
		activity.cardNumInput.requestFocus();
		FFCCardInputPasswordActivity.startImageLoader(activity);
	}
}
