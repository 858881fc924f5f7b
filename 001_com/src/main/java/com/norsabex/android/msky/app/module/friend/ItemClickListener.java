package com.norsabex.android.msky.app.module.friend;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.norsabex.android.msky.app.social.chat.ChatActivity;

/**
 * A conversation: opens the program's chat screen with the partner's chat name ("name"),
 * nickname and friend id, as the friend detail does.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final FriendConversationActivity activity;

    ItemClickListener(FriendConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor row = (Cursor) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("name", row.getString(1));
        intent.putExtra("nickName", row.getString(2));
        try {
            intent.putExtra("friendId", Long.parseLong(row.getString(6)));
        } catch (NumberFormatException e) {
            intent.putExtra("friendId", 0L);
        }
        activity.startActivity(intent);
    }
}
