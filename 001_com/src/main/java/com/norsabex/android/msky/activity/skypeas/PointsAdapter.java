package com.norsabex.android.msky.activity.skypeas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cPointscell;

import com.norsabex.android.msky.R;

/** Points history: what earned or cost points, its date and the change a row. */
class PointsAdapter extends BaseAdapter {
	private final SkypeasDetailsActivity activity;

	PointsAdapter(SkypeasDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pointsList.size();
	}

	@Override
	public S2cPointscell getItem(int position) {
		return activity.pointsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.skypeas_points_item, parent, false);
		}
		S2cPointscell cell = getItem(position);
		((TextView) convertView.findViewById(R.id.points_consume)).setText(cell.getConsume());
		((TextView) convertView.findViewById(R.id.points_date)).setText(cell.getCreatedate());
		((TextView) convertView.findViewById(R.id.points_change)).setText(cell.getPeaschange());
		return convertView;
	}
}
