package com.norsabex.android.msky.activity.chat;

import android.os.Handler;
import android.os.Message;

/** Loads the page of stored messages asked for (pageIndex) and ends the list's pull-to-refresh. */
class HistoryHandler extends Handler {

	private final ChatActivity activity;

	HistoryHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadMessages(activity.friendName);
		activity.chatListView.onRefreshComplete();
	}
}
