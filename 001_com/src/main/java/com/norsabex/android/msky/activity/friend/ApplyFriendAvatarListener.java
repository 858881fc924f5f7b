package com.norsabex.android.msky.activity.friend;

import android.content.Intent;
import android.view.View;

/** The inviter's avatar: his card, opened as from this screen (no add or message buttons). */
class ApplyFriendAvatarListener implements View.OnClickListener {

	private final ApplyFriendSettingActivity activity;

	ApplyFriendAvatarListener(ApplyFriendSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.friendInfo == null) {
			return;
		}
		Intent intent = new Intent(activity, FriendsOfPersonalInfoActivity.class);
		intent.putExtra("startActivity", "ApplyFriendSettingActivity");
		intent.putExtra("friendid", activity.friendInfo.getFriendId());
		intent.putExtra("nickName", activity.friendInfo.getNickName());
		activity.startActivity(intent);
	}
}
