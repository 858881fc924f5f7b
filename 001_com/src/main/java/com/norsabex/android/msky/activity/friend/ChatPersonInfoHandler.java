package com.norsabex.android.msky.activity.friend;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Answer of the profile update (200645, 645): the saved profile is shown and the user told. */
class ChatPersonInfoHandler extends Handler {

	private final ChatPersonInformationActivity activity;

	ChatPersonInfoHandler(ChatPersonInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 645) {
			return;
		}
		ChatPersonInformationActivity.showPersonalInfo(activity, msg.getData());
		Toast.makeText(activity, "个人资料已保存", Toast.LENGTH_SHORT).show();
	}
}
