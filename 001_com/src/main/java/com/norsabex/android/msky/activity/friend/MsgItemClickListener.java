package com.norsabex.android.msky.activity.friend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norsabex.android.msky.bean.SystemMessage;

/** A tapped system message: its sender's card (FriendsOfPersonalInfoActivity, with the id and names it reads). */
class MsgItemClickListener implements AdapterView.OnItemClickListener {

	private final SystemMsgListActivity activity;

	MsgItemClickListener(SystemMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof SystemMessage)) {
			return;
		}
		SystemMessage message = (SystemMessage) item;
		activity.currentMessage = message;
		long friendId;
		try {
			friendId = Long.parseLong(message.getFriendId());
		} catch (Exception e) {
			return;
		}
		Intent intent = new Intent(activity, FriendsOfPersonalInfoActivity.class);
		intent.putExtra("startActivity", "SystemMsgListActivity");
		intent.putExtra("friendid", friendId);
		intent.putExtra("userName", message.getUserName());
		intent.putExtra("nickName", message.getNickName());
		activity.startActivity(intent);
	}
}
