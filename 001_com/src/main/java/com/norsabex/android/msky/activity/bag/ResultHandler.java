package com.norsabex.android.msky.activity.bag;

import android.os.Handler;
import android.os.Message;

/** Answer to QueryFlyBagActivity's baggage allowance request (116), a search handed in by another screen (extras from/to/aircorp/cabin) (FlyBagResults). */
class ResultHandler extends Handler {
	private final QueryFlyBagActivity activity;

	ResultHandler(QueryFlyBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 116) {
			FlyBagResults.show(activity, msg.getData() == null ? null : msg.getData().getSerializable("data"), false);
		}
	}
}
