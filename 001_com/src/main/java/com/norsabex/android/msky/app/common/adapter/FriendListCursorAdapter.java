package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;

/**
 * Rows of the module friend list (FriendDao.queryAll and its searches): a letter header row
 * (HEADER 1) shows its letter, a friend row the friend's nickname (else the chat name).
 */
public class FriendListCursorAdapter extends CursorAdapter {

    public FriendListCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.friendlist_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        boolean header = cursor.getInt(3) == 1;
        TextView letter = (TextView) view.findViewById(R.id.friendlist_list_item_tv_letter);
        TextView name = (TextView) view.findViewById(R.id.friendlist_list_item_tv_nickname);
        letter.setVisibility(header ? View.VISIBLE : View.GONE);
        name.setVisibility(header ? View.GONE : View.VISIBLE);
        if (header) {
            letter.setText(cursor.getString(1));
        } else {
            String nick = cursor.getString(1);
            name.setText(nick == null || nick.length() == 0 ? cursor.getString(6) : nick);
        }
    }
}
