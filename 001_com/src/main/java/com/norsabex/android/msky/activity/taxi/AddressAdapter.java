package com.norsabex.android.msky.activity.taxi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cBaiduMapData;
import com.norsabex.android.msky.R;

/** Rows of AdressSearchActivity: each place's name and address. */
class AddressAdapter extends BaseAdapter {
	private final AdressSearchActivity activity;

	AddressAdapter(AdressSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.locations == null ? 0 : activity.locations.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(activity, R.layout.adress_search_item, null);
		}
		S2cBaiduMapData place = activity.locations.get(position);
		((TextView) view.findViewById(R.id.text1)).setText(place.getName());
		((TextView) view.findViewById(R.id.text2)).setText(place.getAddress());
		return view;
	}
}
