package com.norsabex.android.msky.activity.feedback;

import android.app.Activity;
import android.view.View;

/**
 * The back button of the feedback screen: closes it.
 */
class BackClickListener implements View.OnClickListener {
	private final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
