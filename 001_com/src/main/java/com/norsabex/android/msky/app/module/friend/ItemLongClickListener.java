package com.norsabex.android.msky.app.module.friend;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Long press on a conversation: remembers the row and shows the dialog of createDialogView
 * (see the partner's information, delete the conversation) under the partner's nickname.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final FriendConversationActivity activity;

    ItemLongClickListener(FriendConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPosition = position;
        Cursor row = (Cursor) parent.getItemAtPosition(position);
        View content = activity.createDialogView();
        String nickName = row.getString(2);
        ((TextView) content.getTag()).setText(nickName == null || nickName.length() == 0 ? row.getString(1) : nickName);
        activity.dialog = new AlertDialog.Builder(activity).setView(content).create();
        activity.dialog.show();
        return true;
    }
}
