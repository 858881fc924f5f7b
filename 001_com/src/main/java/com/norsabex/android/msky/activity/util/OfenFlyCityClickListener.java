package com.norsabex.android.msky.activity.util;

import android.view.KeyEvent;
import android.view.View;

/** The back button: leaves as the Back key does, handing the chosen cities back. */
class OfenFlyCityClickListener implements View.OnClickListener {
	private final OfenFlyCityActivity activity;

	OfenFlyCityClickListener(OfenFlyCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
