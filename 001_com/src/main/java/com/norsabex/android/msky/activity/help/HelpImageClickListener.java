package com.norsabex.android.msky.activity.help;

import android.view.View;

/**
 * Tap on the help picture: closes the help screen.
 */
class HelpImageClickListener implements View.OnClickListener {

	private final HelpActivity activity;

	HelpImageClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
