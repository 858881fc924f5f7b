package com.norsabex.android.msky.activity.friend;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norsabex.android.msky.util.CommonUtil;

/** A long-pressed session: the menu (查看信息 / 删除会话) titled with the friend's name; the screen's onClick acts on it. */
class ConversationItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final FriendConversationActivity activity;

	ConversationItemLongClickListener(FriendConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPosition = position;
		View menu = FriendConversationActivity.createDialogView(activity);
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		if (cursor != null) {
			String nickName = cursor.getString(2);
			((TextView) menu.getTag()).setText(CommonUtil.isBlank(nickName) ? cursor.getString(1) : nickName);
		}
		activity.dialog = new AlertDialog.Builder(activity).setView(menu).create();
		activity.dialog.show();
		return true;
	}
}
