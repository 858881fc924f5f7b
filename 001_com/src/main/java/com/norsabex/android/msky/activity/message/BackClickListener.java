package com.norsabex.android.msky.activity.message;

import android.view.View;

/** The back icon closes the older message list. */
class BackClickListener implements View.OnClickListener {
	private final MessageActivityNew activity;

	BackClickListener(MessageActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
