package com.norsabex.android.msky.activity.friend;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.app.social.chat.ChatActivity;

/** The action button of UI_Friend_Detail: a chat with the friend (by nickname and logon name). */
class ActionClickListener implements View.OnClickListener {
	private final UI_Friend_Detail activity;

	ActionClickListener(UI_Friend_Detail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("nickName", activity.detail.getCnickName());
		intent.putExtra("name", activity.detail.getLogonName());
		activity.startActivity(intent);
	}
}
