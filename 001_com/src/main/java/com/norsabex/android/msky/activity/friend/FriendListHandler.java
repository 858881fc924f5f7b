package com.norsabex.android.msky.activity.friend;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.dialog.ProgressUtil;

/**
 * The friends list's handler: the friends list of the server (220, FriendSyncRunnable) is kept and
 * shown, the pull-to-refresh and the first-load spinner end; loaded avatars (0) redraw the rows.
 */
class FriendListHandler extends Handler {

	private final FriendListActivity activity;

	FriendListHandler(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 220) {
			ProgressUtil.dismissProgress();
			if (FriendListActivity.saveFriendList(activity, msg.getData())) {
				activity.loadFriends();
				activity.friendListView.refreshComplete();
			}
		} else if (activity.friendAdapter != null) {
			activity.friendAdapter.notifyDataSetChanged();
		}
	}
}
