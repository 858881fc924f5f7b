package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

/** Shows a text message sent to the friend subscription screen (msg.obj or the data's "message"). */
class FriendMessageHandler extends Handler {
	private final SubscribeForFriendActivity activity;

	FriendMessageHandler(SubscribeForFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String text = msg.obj instanceof String ? (String) msg.obj : msg.getData().getString("message");
		if (!TextUtils.isEmpty(text)) {
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		}
	}
}
