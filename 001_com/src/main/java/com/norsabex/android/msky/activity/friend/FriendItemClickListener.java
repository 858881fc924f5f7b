package com.norsabex.android.msky.activity.friend;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.util.UmeClass;

/** A tapped friend (not a letter header): the program's chat (UmeClass.CHAT) with him. */
class FriendItemClickListener implements AdapterView.OnItemClickListener {

	private final FriendListActivity activity;

	FriendItemClickListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof Cursor) || ((Cursor) item).getInt(3) == 1) {
			return;
		}
		Cursor cursor = (Cursor) item;
		Intent intent = new Intent();
		intent.setClassName(activity, UmeClass.CHAT);
		intent.putExtra("name", cursor.getString(6));
		intent.putExtra("nickName", cursor.getString(1));
		intent.putExtra("friendId", cursor.getLong(8));
		activity.startActivity(intent);
	}
}
