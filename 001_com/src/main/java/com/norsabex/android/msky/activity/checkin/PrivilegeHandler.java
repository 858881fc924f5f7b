package com.norsabex.android.msky.activity.checkin;

import android.os.Handler;
import android.os.Message;

/** Answer to FFCCardMemberRightsActivity's privilege request (1101071): hands the result bundle on. */
class PrivilegeHandler extends Handler {
	private final FFCCardMemberRightsActivity activity;

	PrivilegeHandler(FFCCardMemberRightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.showPrivileges(msg.getData());
	}
}
