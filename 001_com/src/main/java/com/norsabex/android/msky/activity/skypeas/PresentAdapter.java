package com.norsabex.android.msky.activity.skypeas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.Present;

import com.norsabex.android.msky.R;

/**
 * Presents of the exchange centre: title, points it costs and how many were exchanged.
 */
class PresentAdapter extends BaseAdapter {
	private final SkypeasGiftFragment fragment;

	PresentAdapter(SkypeasGiftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.presents.size();
	}

	@Override
	public Present getItem(int position) {
		return fragment.presents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getPresentId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skypeas_present_item, parent, false);
		}
		Present present = getItem(position);
		((TextView) convertView.findViewById(R.id.present_title)).setText(present.getPresentTitle());
		((TextView) convertView.findViewById(R.id.present_cost)).setText(String.valueOf(present.getCostPeas()));
		((TextView) convertView.findViewById(R.id.present_exchange_num)).setText(present.getExchangeNum());
		return convertView;
	}
}
