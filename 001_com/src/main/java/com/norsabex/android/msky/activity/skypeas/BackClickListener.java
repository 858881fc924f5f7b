package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The title's back button closes the exchange centre. */
class BackClickListener implements View.OnClickListener {
	private final SkypeasConvertCentreActivity activity;

	BackClickListener(SkypeasConvertCentreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
