package com.norsabex.android.msky.activity.tax;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** The province (then city) names of the bank area screen, one plain row each in dark text. */
class RegionListAdapter extends ArrayAdapter<String> {
	private final SelectTaxCityActivity activity;

	RegionListAdapter(SelectTaxCityActivity activity, Context context, List<String> names) {
		super(context, android.R.layout.simple_list_item_1, names);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) super.getView(position, convertView, parent);
		tv.setTextColor(0xff424242);
		return tv;
	}
}
