package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.R;

/**
 * The question AuthActivity asks when the server refuses the certificate photo (dialog 1): its
 * first button takes the photo again; cancel leaves the screen as it is.
 */
class QueryResultHandler extends Handler {
	private final AuthActivity activity;

	QueryResultHandler(AuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && msg.getData().getInt("button") == 1) {
			activity.onClick(activity.findViewById(R.id.auth_capture_layout));
		}
	}
}
