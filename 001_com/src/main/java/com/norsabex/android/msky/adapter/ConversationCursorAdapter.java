package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.StoragePaths;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.img.ImageCache;
import com.norsabex.android.msky.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Rows of the older conversation list (FriendDao.queryConversations): the friend's avatar (kept
 * one or the default), nickname (else user name), last message, its time and the unread count.
 */
public class ConversationCursorAdapter extends CursorAdapter {

	private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

	public ConversationCursorAdapter(Context context, Cursor cursor) {
		super(context, cursor, false);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.friend_conversation_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		String userName = cursor.getString(1);
		String nickName = cursor.getString(2);
		((TextView) view.findViewById(R.id.conversation_item_name))
				.setText(CommonUtil.isBlank(nickName) ? userName : nickName);
		((TextView) view.findViewById(R.id.conversation_item_message)).setText(cursor.getString(4));
		TextView time = (TextView) view.findViewById(R.id.conversation_item_time);
		try {
			time.setText(format.format(new Date(Long.parseLong(cursor.getString(5)))));
		} catch (Exception e) {
			time.setText("");
		}
		TextView unread = (TextView) view.findViewById(R.id.conversation_item_unread);
		int count = cursor.getInt(7);
		unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		unread.setText(String.valueOf(count));
		ImageView avatar = (ImageView) view.findViewById(R.id.conversation_item_avatar);
		String path = StoragePaths.imageDir + "/" + userName + ".png";
		Bitmap bitmap = CommonUtil.fileExists(path) ? ImageCache.getInstance().get(path) : null;
		if (bitmap != null) {
			avatar.setImageBitmap(bitmap);
		} else {
			avatar.setImageResource(R.drawable.defaultavatar);
		}
	}
}
