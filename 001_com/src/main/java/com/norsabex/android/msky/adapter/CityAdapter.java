package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.locale.AirlineNameHelper;

import java.util.List;

/**
 * Cells of the weather city manager (CityManagerActivity): one per kept city (its name), then one
 * "+" cell that adds a city.
 */
public class CityAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> cityCodes;

	public CityAdapter(Context context, List<String> cityCodes) {
		this.context = context;
		this.cityCodes = cityCodes;
	}

	/** Whether the cell at this position is the "+" cell. */
	public boolean isAddCell(int position) {
		return position == cityCount();
	}

	private int cityCount() {
		return cityCodes == null ? 0 : cityCodes.size();
	}

	@Override
	public int getCount() {
		return cityCount() + 1;
	}

	@Override
	public Object getItem(int position) {
		return isAddCell(position) ? null : cityCodes.get(position);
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
		if (isAddCell(position)) {
			name.setText("+");
		} else {
			String code = cityCodes.get(position);
			String cityName = AirlineNameHelper.getCityName(code);
			name.setText(cityName == null || cityName.length() == 0 ? code : cityName);
		}
		return convertView;
	}
}
