package com.norsabex.android.msky.activity.bag;

import android.os.Handler;
import android.os.Message;

/** Answer to QueryFlyBagActivity's baggage allowance request (116), the search of the form (FlyBagResults). */
class SearchHandler extends Handler {
	private final QueryFlyBagActivity activity;

	SearchHandler(QueryFlyBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 116) {
			FlyBagResults.show(activity, msg.getData() == null ? null : msg.getData().getSerializable("data"), true);
		}
	}
}
