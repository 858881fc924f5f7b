package com.norsabex.android.msky.activity.friend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norsabex.android.msky.dao.FriendDao;

/**
 * The friends home's handler (published as UserSession.friendsTabHandler): told of new or read
 * messages, it shows the unread count on the conversation tab again (hidden at zero).
 */
class FriendsTabHandler extends Handler {

	private final SpeckFrendsTabhost activity;

	FriendsTabHandler(SpeckFrendsTabhost activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.textUnread == null) {
			return;
		}
		int unread = FriendDao.getUnreadCount(activity);
		if (unread > 0) {
			activity.textUnread.setVisibility(View.VISIBLE);
			activity.textUnread.setText(String.valueOf(unread));
		} else {
			activity.textUnread.setVisibility(View.INVISIBLE);
		}
	}
}
