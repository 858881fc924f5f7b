package com.norsabex.android.msky.activity.chat;

import com.norsabex.android.msky.data.ChatSqliteAdapter;

/** The chat screen paused: the messages seen so far count as read (the session's unread count goes to 0). */
class ChatPauseRunnable implements Runnable {

	private final ChatActivity activity;

	ChatPauseRunnable(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ChatSqliteAdapter.openConversation(activity.currentUser, activity.friendName);
	}
}
