package com.norsabex.android.msky.activity.friend;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.util.UmeClass;

/**
 * A tapped session: the system messages' session (TYPE 1) opens SystemMsgListActivity; a friend's
 * opens the program's chat (UmeClass.CHAT) with the friend's name, id and nickname.
 */
class ConversationItemClickListener implements AdapterView.OnItemClickListener {

	private final FriendConversationActivity activity;

	ConversationItemClickListener(FriendConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		if (cursor == null) {
			return;
		}
		Intent intent = new Intent();
		if (cursor.getInt(3) == 1) {
			intent.setClass(activity, SystemMsgListActivity.class);
		} else {
			intent.setClassName(activity, UmeClass.CHAT);
			intent.putExtra("name", cursor.getString(1));
			intent.putExtra("nickName", cursor.getString(2));
			long friendId = 0;
			try {
				friendId = Long.parseLong(cursor.getString(6));
			} catch (Exception e) {
				// no id kept: the chat goes by name
			}
			intent.putExtra("friendId", friendId);
		}
		activity.startActivity(intent);
	}
}
