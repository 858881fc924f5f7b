package com.norsabex.android.msky.activity.account;

import android.view.View;

/** Leaving the user name box with a name in it: the name is checked (1100044). */
class RegistFocusListener implements View.OnFocusChangeListener {

	private final RegistActivity activity;

	RegistFocusListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus && activity.nameInput.getText().toString().trim().length() > 0) {
			activity.checkUserName();
		}
	}
}
