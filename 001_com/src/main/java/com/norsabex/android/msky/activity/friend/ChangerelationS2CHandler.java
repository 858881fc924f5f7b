package com.norsabex.android.msky.activity.friend;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norsabex.android.msky.dao.FriendDao;

/** Answer of the friend's deletion (200221, 226): he is taken off the kept list and the list shown again. */
class ChangerelationS2CHandler extends Handler {

	private final FriendListActivity activity;

	private final long friendId;

	ChangerelationS2CHandler(FriendListActivity activity, Cursor cursor) {
		this.activity = activity;
		this.friendId = cursor.getLong(8);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 226) {
			return;
		}
		FriendDao.init(activity.context);
		FriendDao.deleteFriend(friendId);
		activity.loadFriends();
		Toast.makeText(activity, "已删除好友", Toast.LENGTH_SHORT).show();
	}
}
