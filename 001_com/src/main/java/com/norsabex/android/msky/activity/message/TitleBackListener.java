package com.norsabex.android.msky.activity.message;

import android.view.KeyEvent;
import android.view.View;

/** The title's back button of a message: the same as the back key (into the program when it was not running). */
class TitleBackListener implements View.OnClickListener {
	private final MessageInfoActivity activity;

	TitleBackListener(MessageInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
