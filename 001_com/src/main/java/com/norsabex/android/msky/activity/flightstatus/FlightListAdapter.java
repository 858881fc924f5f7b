package com.norsabex.android.msky.activity.flightstatus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;

import com.norsabex.android.msky.R;

/**
 * Rows of the multi-segment result list, in the grouped order the screen keeps
 * (displayedStatuses): the date above the first flight of each day, then flight number, route,
 * planned times and status.
 */
class FlightListAdapter extends BaseAdapter {
	private final MultisegmentFlightListActivity activity;

	FlightListAdapter(MultisegmentFlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.displayedStatuses.size();
	}

	@Override
	public S2cFlightStatusBean getItem(int position) {
		return activity.displayedStatuses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.multiflight_list_item, parent, false);
		}
		S2cFlightStatusBean status = getItem(position);
		TextView date = (TextView) convertView.findViewById(R.id.multiflight_date);
		date.setText(status.getDeptFlightDate());
		date.setVisibility(status.isShowDate() ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.multiflight_no)).setText(status.getFlightNo());
		((TextView) convertView.findViewById(R.id.multiflight_route)).setText(status.getDeptCity() + " - " + status.getDestCity());
		((TextView) convertView.findViewById(R.id.multiflight_time)).setText(status.getStd() + " - " + status.getSta());
		((TextView) convertView.findViewById(R.id.multiflight_status)).setText(status.getFlightStatus());
		return convertView;
	}
}
