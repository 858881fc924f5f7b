package com.norsabex.android.msky.activity.map;

import android.view.View;

/**
 * The place details' title back button: the details close.
 */
class BackClickListener implements View.OnClickListener {
	private final LocationInfo activity;

	BackClickListener(LocationInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
