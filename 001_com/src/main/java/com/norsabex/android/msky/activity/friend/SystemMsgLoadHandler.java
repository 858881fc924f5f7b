package com.norsabex.android.msky.activity.friend;

import android.os.Handler;
import android.os.Message;

/** Avatars loaded (BackgroundTask): the system message rows are drawn again with them. */
class SystemMsgLoadHandler extends Handler {

	private final SystemMsgListActivity activity;

	SystemMsgLoadHandler(SystemMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
