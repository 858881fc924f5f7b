package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** Answer to cancelling a friend's subscription (200305): the row goes when the server took it. */
class FriendCancelHandler extends Handler {
	private final SubscribeForFriendActivity activity;

	FriendCancelHandler(SubscribeForFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		SubscribeForFriendActivity.onCancelResult(activity, msg.getData());
	}
}
