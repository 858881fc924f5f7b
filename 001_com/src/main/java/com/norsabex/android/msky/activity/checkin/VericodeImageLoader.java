package com.norsabex.android.msky.activity.checkin;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Work FFCCardInputPasswordActivity.startImageLoader runs on its own thread after a row was
 * tapped: opens the soft keyboard for the password input (through the hidden
 * showSoftInputUnchecked where the platform has it).
 */
class VericodeImageLoader implements Runnable {
	private final FFCCardInputPasswordActivity activity;

	VericodeImageLoader(FFCCardInputPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			FFCCardInputPasswordActivity.showSoftInputUnchecked(activity.passwordInput, manager);
		}
	}
}
