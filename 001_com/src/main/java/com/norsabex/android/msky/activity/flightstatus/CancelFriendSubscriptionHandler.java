package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** Answer to cancelling a friend's subscription (77, 200305): handed to onCancelResult. */
class CancelFriendSubscriptionHandler extends Handler {
	private final SubscribeForFriendActivityNew activity;

	CancelFriendSubscriptionHandler(SubscribeForFriendActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 77) {
			SubscribeForFriendActivityNew.onCancelResult(activity, msg.getData());
		}
	}
}
