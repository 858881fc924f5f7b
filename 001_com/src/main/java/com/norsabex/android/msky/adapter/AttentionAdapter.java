package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;
import com.norsabex.android.msky.locale.AirlineNameHelper;

import java.util.List;

/** The flights the user follows: flight number, date, route and latest status a row. */
public class AttentionAdapter extends BaseAdapter {
	private final Context context;
	private List<C2sAddAttention> attentions;

	public AttentionAdapter(List<C2sAddAttention> attentions, Context context) {
		this.attentions = attentions;
		this.context = context;
	}

	public List<C2sAddAttention> getData() {
		return attentions;
	}

	public void setData(List<C2sAddAttention> attentions) {
		this.attentions = attentions;
	}

	@Override
	public int getCount() {
		return attentions == null ? 0 : attentions.size();
	}

	@Override
	public C2sAddAttention getItem(int position) {
		return attentions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static String cityName(String code) {
		String name = AirlineNameHelper.getCityName(code);
		return name == null || name.length() == 0 ? code : name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.attention_list_item, parent, false);
		}
		C2sAddAttention attention = getItem(position);
		((TextView) convertView.findViewById(R.id.attention_flight_no)).setText(attention.getRflightno());
		((TextView) convertView.findViewById(R.id.attention_date)).setText(attention.getRflightdate());
		((TextView) convertView.findViewById(R.id.attention_route)).setText(cityName(attention.getRfromcity()) + " - "
				+ cityName(attention.getRtocity()));
		((TextView) convertView.findViewById(R.id.attention_status)).setText(attention.getStatus());
		return convertView;
	}
}
