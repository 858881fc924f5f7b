package com.norsabex.android.msky.activity.message;

import android.view.View;

/** The title's close button of a message: the message screen closes. */
class CloseClickListener implements View.OnClickListener {
	private final MessageInfoActivity activity;

	CloseClickListener(MessageInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
