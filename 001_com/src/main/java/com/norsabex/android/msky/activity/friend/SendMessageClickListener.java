package com.norsabex.android.msky.activity.friend;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;

/** "发消息" of the friend card: the program's chat screen (UmeClass.CHAT) with this friend. */
class SendMessageClickListener implements View.OnClickListener {

	private final FriendsOfPersonalInfoActivity activity;

	SendMessageClickListener(FriendsOfPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClassName(activity, UmeClass.CHAT);
		intent.putExtra("name", activity.userName);
		intent.putExtra("friendId", activity.friendId);
		intent.putExtra("nickName", activity.nickName);
		activity.startActivity(intent);
	}
}
