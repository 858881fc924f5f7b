package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cCommonTelSub;
import com.norsabex.android.msky.R;

/** An airport's telephone numbers: what the number is for, and the number. */
public class TelListAdapter extends BaseAdapter {
	private final Context context;
	private S2cCommonTelSub[] tels;

	public TelListAdapter(Context context, S2cCommonTelSub[] tels) {
		this.context = context;
		this.tels = tels;
	}

	public void setData(S2cCommonTelSub[] tels) {
		this.tels = tels;
	}

	@Override
	public int getCount() {
		return tels == null ? 0 : tels.length;
	}

	@Override
	public S2cCommonTelSub getItem(int position) {
		return tels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.airport_tel_item, parent, false);
		}
		S2cCommonTelSub tel = getItem(position);
		((TextView) convertView.findViewById(R.id.airport_tel_name)).setText(tel.getPtelname());
		((TextView) convertView.findViewById(R.id.airport_tel_number)).setText(tel.getPtel());
		return convertView;
	}
}
