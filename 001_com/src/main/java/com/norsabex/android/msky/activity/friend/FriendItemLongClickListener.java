package com.norsabex.android.msky.activity.friend;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norsabex.android.msky.R;

/**
 * A long-pressed friend: the menu titled with his nickname, "查看信息" (his card) and "删除好友";
 * a choice closes the menu and goes to the screen's onClick.
 */
class FriendItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final FriendListActivity activity;

	FriendItemLongClickListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof Cursor) || ((Cursor) item).getInt(3) == 1) {
			return false;
		}
		activity.selectedPosition = position;
		View menu = LayoutInflater.from(activity).inflate(R.layout.friend_list_menu, null);
		((TextView) menu.findViewById(R.id.friend_menu_title)).setText(((Cursor) item).getString(1));
		final AlertDialog dialog = new AlertDialog.Builder(activity).setView(menu).create();
		View.OnClickListener choice = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				activity.onClick(v);
			}
		};
		menu.findViewById(R.id.contacts_list_item_nickname).setOnClickListener(choice);
		menu.findViewById(R.id.friend_delete_this_btn).setOnClickListener(choice);
		dialog.show();
		return true;
	}
}
