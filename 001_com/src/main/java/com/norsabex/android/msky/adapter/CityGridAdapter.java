package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;

import java.util.List;

/**
 * Cells of the often-flown cities grid (OfenFlyCityActivity): one per chosen city (its name), then
 * one "+" cell that adds a city.
 */
public class CityGridAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> cities;

	public CityGridAdapter(Context context, List<String> cities) {
		this.context = context;
		this.cities = cities;
	}

	/** Whether the cell at this position is the "+" cell. */
	public boolean isAddCell(int position) {
		return position == cities.size();
	}

	@Override
	public int getCount() {
		return cities.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return isAddCell(position) ? null : cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.citymanager_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.citymanager_item_name);
		name.setText(isAddCell(position) ? "+" : cities.get(position));
		return convertView;
	}
}
