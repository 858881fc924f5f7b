package com.norsabex.android.msky.fragment;

import com.norsabex.android.msky.view.KeyboardStateListener;

/** Keeps the e-mail page's keyboard flag: -3 keyboard shown, -2 hidden; other states keep the last one. */
class KeyboardListener implements KeyboardStateListener {
	private final FlightSendEmailFragment fragment;

	KeyboardListener(FlightSendEmailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onKeyboardStateChanged(int state) {
		if (state == -3) {
			fragment.keyboardShown = true;
		} else if (state == -2) {
			fragment.keyboardShown = false;
		}
	}
}
