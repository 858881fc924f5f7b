package com.norsabex.android.msky.activity.applock;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

/** The password field's enter key confirms the password dialog. */
class PasswordKeyListener implements View.OnKeyListener {
	private final PassWordAndApplockActivity activity;
	private final Button confirmButton;

	PasswordKeyListener(PassWordAndApplockActivity activity, Button confirmButton) {
		this.activity = activity;
		this.confirmButton = confirmButton;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			confirmButton.performClick();
			return true;
		}
		return false;
	}
}
