package com.norsabex.android.msky.activity.friend;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.dao.FriendDao;

/**
 * The conversation list's handler (also published as UserSession.conversationHandler): a new
 * message or loaded avatars; the sessions are read again and the list drawn again.
 */
class ConversationHandler extends Handler {

	private final FriendConversationActivity activity;

	ConversationHandler(FriendConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.adapter == null) {
			return;
		}
		FriendDao.init(activity.context);
		Cursor cursor = FriendDao.queryConversations();
		if (cursor != null) {
			activity.cursor = cursor;
			activity.adapter.changeCursor(cursor);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
