package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The guess screen's back button: the screen closes. */
class TitleBarListener implements View.OnClickListener {
	private final SkypeasGuessActivity activity;

	TitleBarListener(SkypeasGuessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
