package com.norsabex.android.msky.activity.chat;

import com.norsabex.android.msky.view.CustomChatListView;

/** The message list pulled down: the next older page of messages is asked for (history handler). */
class ChatRefreshListener implements CustomChatListView.OnRefreshListener {

	private final ChatActivity activity;

	ChatRefreshListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex++;
		activity.historyHandler.sendEmptyMessage(0);
	}
}
