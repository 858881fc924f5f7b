package com.norsabex.android.msky.util.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cGetMsgSub;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.util.CommonUtil;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The older message list: the messages of one type (1 system, 2 user; a message without a type
 * shows under both), title, sender and time a row, read from the message's serialized
 * S2cGetMsgSub ("cont_data").
 */
public class MessageListAdapter extends BaseAdapter {
	private final Context context;
	private final List<Bundle> messages = new ArrayList<Bundle>();

	public MessageListAdapter(Context context, List<Bundle> messages, Integer type) {
		this.context = context;
		if (messages != null) {
			for (Bundle message : messages) {
				if (!message.containsKey("type") || type == null || message.getInt("type") == type) {
					this.messages.add(message);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Bundle getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getLong("message_id");
	}

	static S2cGetMsgSub readContent(Bundle message) {
		byte[] data = message.getByteArray("cont_data");
		if (data == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			try {
				return (S2cGetMsgSub) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_summary_item, parent, false);
		}
		S2cGetMsgSub content = readContent(getItem(position));
		((TextView) convertView.findViewById(R.id.message_summary_title)).setText(content == null ? "" : content.getPmsgtitle());
		((TextView) convertView.findViewById(R.id.message_summary_content)).setText(content == null ? "" : content.getPsendname());
		((TextView) convertView.findViewById(R.id.message_summary_time)).setText(content == null ? ""
				: CommonUtil.formatDate(content.getPcreatetime()));
		convertView.findViewById(R.id.message_summary_check).setVisibility(View.GONE);
		convertView.findViewById(R.id.message_summary_unread).setVisibility(
				getItem(position).getInt("pmsgstatus") == 0 ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
