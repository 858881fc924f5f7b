package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;

import java.util.List;

/** Friends a flight's status is sent to: name and mobile number a row. */
public class FriendAttentionAdapter extends BaseAdapter {
	private final Context context;
	private final List<C2sAddAttention> subscriptions;

	public FriendAttentionAdapter(Context context, List<C2sAddAttention> subscriptions) {
		this.context = context;
		this.subscriptions = subscriptions;
	}

	@Override
	public int getCount() {
		return subscriptions == null ? 0 : subscriptions.size();
	}

	@Override
	public C2sAddAttention getItem(int position) {
		return subscriptions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getSubid();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.friend_attention_item, parent, false);
		}
		C2sAddAttention subscription = getItem(position);
		((TextView) convertView.findViewById(R.id.friend_attention_name)).setText(subscription.getRname());
		((TextView) convertView.findViewById(R.id.friend_attention_mobile)).setText(subscription.getRmobile());
		return convertView;
	}
}
