package com.norsabex.android.msky.activity.checkin;

import android.view.View;

/**
 * Tap anywhere in FFCCardInputPasswordActivity's row: focuses its input (veriCodeInput) and opens the keyboard.
 */
class QueryRowClickListener implements View.OnClickListener {
	private final FFCCardInputPasswordActivity activity;

	QueryRowClickListener(FFCCardInputPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.veriCodeInput.setFocusable(true);
		activity.veriCodeInput.requestFocus();
		FFCCardInputPasswordActivity.startImageLoader(activity);
	}
}
