package com.norsabex.android.msky.activity.checkin;

import android.view.View;

/**
 * Tap anywhere in FFCCardInputPasswordActivity's row: focuses its input (passwordInput) and opens the keyboard.
 */
class PasswordRowClickListener implements View.OnClickListener {
	private final FFCCardInputPasswordActivity activity;

	PasswordRowClickListener(FFCCardInputPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.passwordInput.setFocusable(true);
		activity.passwordInput.requestFocus();
		FFCCardInputPasswordActivity.startImageLoader(activity);
	}
}
