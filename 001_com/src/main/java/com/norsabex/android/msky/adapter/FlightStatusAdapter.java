package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.R;

import java.util.List;
import java.util.Map;

/**
 * Flights of one route and day (older flight status list): a row per flight, read from the row
 * map under the keys given, in this order: airline icon (resource id), flight number, planned and
 * actual departure, terminal, planned and actual arrival, status, subscribed (Boolean).
 */
public class FlightStatusAdapter extends BaseAdapter {
	private static final int[] TEXT_IDS = { R.id.flight_status_no, R.id.flight_status_plan_start,
			R.id.flight_status_real_start, R.id.flight_status_terminal, R.id.flight_status_plan_end,
			R.id.flight_status_real_end, R.id.flight_status_state };

	private final Context context;
	private final List<Map<String, Object>> rows;
	private final String[] keys;

	public FlightStatusAdapter(Context context, List<Map<String, Object>> rows, String[] keys) {
		this.context = context;
		this.rows = rows;
		this.keys = keys;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Map<String, Object> getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.flight_status_list_item, parent, false);
		}
		Map<String, Object> row = getItem(position);
		Object icon = row.get(keys[0]);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.flight_status_airline_icon);
		if (icon instanceof Integer) {
			iconView.setImageResource((Integer) icon);
		} else {
			iconView.setImageDrawable(null);
		}
		for (int i = 0; i < TEXT_IDS.length; i++) {
			Object value = row.get(keys[i + 1]);
			((TextView) convertView.findViewById(TEXT_IDS[i])).setText(value == null ? "" : value.toString());
		}
		boolean subscribed = Boolean.TRUE.equals(row.get(keys[8]));
		convertView.findViewById(R.id.flight_status_subscribed).setVisibility(subscribed ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
