package com.norsabex.android.msky.activity.checkin;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/** Run on its own thread after the card number label was tapped: opens the keyboard for FFCCardListActivity's card number input. */
class AutoFocusRunnable implements Runnable {
	private final FFCCardListActivity activity;

	AutoFocusRunnable(FFCCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			FFCCardListActivity.showSoftInput(activity.cardNumEdit, manager);
		}
	}
}
