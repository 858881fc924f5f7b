package com.norsabex.android.msky.activity.friend;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.StoragePaths;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.bean.SystemMessage;
import com.norsabex.android.msky.img.ImageCache;
import com.norsabex.android.msky.util.CommonUtil;

import java.util.ArrayList;
import java.util.Date;

/** Rows of SystemMsgListActivity: the sender's avatar (kept one or the default), nickname, text and time. */
class SystemMsgAdapter extends BaseAdapter {

	private final SystemMsgListActivity activity;

	private final ArrayList<SystemMessage> messages;

	SystemMsgAdapter(SystemMsgListActivity activity, ArrayList<SystemMessage> messages) {
		this.activity = activity;
		this.messages = messages == null ? new ArrayList<SystemMessage>() : messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.msky_system_message_item, parent, false);
		}
		SystemMessage message = messages.get(position);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.system_message_item_avatar);
		String path = StoragePaths.avatarDir + "/" + message.getFriendId() + ".png";
		Bitmap bitmap = CommonUtil.fileExists(path) ? ImageCache.getInstance().get(path) : null;
		if (bitmap != null) {
			avatar.setImageBitmap(bitmap);
		} else {
			avatar.setImageResource(R.drawable.top_def);
		}
		((TextView) convertView.findViewById(R.id.system_message_item_nickname)).setText(message.getNickName());
		((TextView) convertView.findViewById(R.id.system_message_item_content)).setText(message.getContent());
		TextView time = (TextView) convertView.findViewById(R.id.system_message_item_time);
		try {
			time.setText(activity.dateFormat.format(new Date(Long.parseLong(message.getChatDate()))));
		} catch (Exception e) {
			time.setText("");
		}
		return convertView;
	}
}
