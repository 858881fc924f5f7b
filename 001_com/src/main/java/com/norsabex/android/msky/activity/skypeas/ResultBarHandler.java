package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Hides the centre's result bar (message 1, sent a few seconds after it was shown). */
class ResultBarHandler extends Handler {
	private final SkypeasGuessCenterActivity activity;

	ResultBarHandler(SkypeasGuessCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.resultBarView.setVisibility(View.GONE);
		}
	}
}
