package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cGetMobileCheckin;

import com.norsabex.android.msky.R;

import java.util.List;

/** Check-in notes per airline: the airline's name (its code when it has none) and its notes. */
public class CheckinNoticeAdapter extends BaseAdapter {
	private final Context context;
	private final List<S2cGetMobileCheckin.Airline> airlines;

	public CheckinNoticeAdapter(Context context, List<S2cGetMobileCheckin.Airline> airlines) {
		this.context = context;
		this.airlines = airlines;
	}

	@Override
	public int getCount() {
		return airlines == null ? 0 : airlines.size();
	}

	@Override
	public S2cGetMobileCheckin.Airline getItem(int position) {
		return airlines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.checkin_notice_item, parent, false);
		}
		S2cGetMobileCheckin.Airline airline = getItem(position);
		String name = airline.getAirlineName();
		((TextView) convertView.findViewById(R.id.checkin_notice_airline))
				.setText(name == null || name.length() == 0 ? airline.getAirline() : name);
		((TextView) convertView.findViewById(R.id.checkin_notice_memo)).setText(airline.getMemo());
		return convertView;
	}
}
