package com.norsabex.android.msky.activity.friend;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.session.UserSession;

/**
 * Answer of the invitation reply (200223, 221): told to the user; an accepted inviter is a friend
 * now (the friends list reads again on its return); the screen closes.
 */
class ApplyFriendHandler extends Handler {

	private final ApplyFriendSettingActivity activity;

	ApplyFriendHandler(ApplyFriendSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 221) {
			return;
		}
		int type = activity.responseType == null ? 0 : activity.responseType;
		if (type == 1) {
			UserSession.friendsChanged = true;
		}
		Toast.makeText(activity, type == 1 ? "已同意好友邀请" : type == 2 ? "已拒绝好友邀请" : "已屏蔽", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
