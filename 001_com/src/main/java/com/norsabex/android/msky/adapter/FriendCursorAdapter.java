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

/**
 * Rows of the older friends list (FriendDao.queryFriends / searchFriends): a letter header (TYPE 1:
 * the letter) or a friend (avatar, kept one or the default, and nickname).
 */
public class FriendCursorAdapter extends CursorAdapter {

	public FriendCursorAdapter(Context context) {
		super(context, null, false);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.friend_list_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView letter = (TextView) view.findViewById(R.id.friend_item_letter);
		View friendRow = view.findViewById(R.id.friend_item_row);
		if (cursor.getInt(3) == 1) {
			letter.setVisibility(View.VISIBLE);
			letter.setText(cursor.getString(1));
			friendRow.setVisibility(View.GONE);
			return;
		}
		letter.setVisibility(View.GONE);
		friendRow.setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.friend_item_nickname)).setText(cursor.getString(1));
		ImageView avatar = (ImageView) view.findViewById(R.id.friend_item_avatar);
		String path = StoragePaths.imageDir + "/" + cursor.getString(6) + ".png";
		Bitmap bitmap = CommonUtil.fileExists(path) ? ImageCache.getInstance().get(path) : null;
		if (bitmap != null) {
			avatar.setImageBitmap(bitmap);
		} else {
			avatar.setImageResource(R.drawable.defaultavatar);
		}
	}
}
