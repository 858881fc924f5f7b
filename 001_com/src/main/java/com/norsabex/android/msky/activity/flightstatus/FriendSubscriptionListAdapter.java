package com.norsabex.android.msky.activity.flightstatus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;

/** The friends this flight is subscribed for (the screen's current list): name and mobile a row. */
class FriendSubscriptionListAdapter extends BaseAdapter {
	private final SubscribeForFriendActivityNew activity;

	FriendSubscriptionListAdapter(SubscribeForFriendActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.subscriptions == null ? 0 : activity.subscriptions.size();
	}

	@Override
	public C2sAddAttention getItem(int position) {
		return activity.subscriptions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.friend_attention_item, parent, false);
		}
		C2sAddAttention subscription = getItem(position);
		((TextView) convertView.findViewById(R.id.friend_attention_name)).setText(subscription.getRname());
		((TextView) convertView.findViewById(R.id.friend_attention_mobile)).setText(subscription.getRmobile());
		return convertView;
	}
}
