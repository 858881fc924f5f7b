package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cFlightMsg;
import com.norsabex.android.msky.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A followed flight's status messages, in the order of the set they come from (the screen keeps
 * them newest first): time, title and text a row. The rows follow the set at each refresh.
 */
public class FlightMsgAdapter extends BaseAdapter {
	private final Context context;
	private Collection<S2cFlightMsg> messages;
	private List<S2cFlightMsg> rows = new ArrayList<S2cFlightMsg>();

	public FlightMsgAdapter(Context context, Collection<S2cFlightMsg> messages) {
		this.context = context;
		this.messages = messages;
		rows.addAll(messages);
	}

	/** No messages yet; the screen hands its message set over with setMessages. */
	public FlightMsgAdapter(Context context) {
		this(context, new ArrayList<S2cFlightMsg>());
	}

	/** The messages shown from now on (the set is followed at each refresh). */
	public void setMessages(Collection<S2cFlightMsg> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		rows = new ArrayList<S2cFlightMsg>(messages);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public S2cFlightMsg getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(com.norsabex.android.msky.R.layout.flight_msg_item, parent, false);
		}
		S2cFlightMsg msg = getItem(position);
		((TextView) convertView.findViewById(com.norsabex.android.msky.R.id.flight_msg_time)).setText(CommonUtil.formatDateTime(msg.getCreateTime()));
		((TextView) convertView.findViewById(com.norsabex.android.msky.R.id.flight_msg_title)).setText(msg.getTitle());
		((TextView) convertView.findViewById(com.norsabex.android.msky.R.id.flight_msg_content)).setText(msg.getContent());
		return convertView;
	}
}
