package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Rows of the module conversation list (FriendDao.queryFriends): the partner's nickname (else
 * the chat name), the last message and its time.
 */
public class FriendCursorAdapter extends CursorAdapter {

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");

    public FriendCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.friendconversation_listview_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String nickName = cursor.getString(2);
        ((TextView) view.findViewById(R.id.friendconversation_item_tv_nickname))
                .setText(nickName == null || nickName.length() == 0 ? cursor.getString(1) : nickName);
        ((TextView) view.findViewById(R.id.friendconversation_item_tv_message)).setText(cursor.getString(4));
        String time = "";
        try {
            time = dateFormat.format(new Date(Long.parseLong(cursor.getString(5))));
        } catch (NumberFormatException e) {
            time = "";
        }
        ((TextView) view.findViewById(R.id.friendconversation_item_tv_time)).setText(time);
    }
}
