package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Cells of the nearby categories grid (LocationListActivityNew): the kinds of place the nearby
 * search (C2sMapbarnear.rtype) knows, 1 卫生间, 2 值机柜台, 3 餐饮, 4 停车场, in that order.
 */
public class NearbyAdapter extends BaseAdapter {
	private static final String[] NAMES = { "卫生间", "值机柜台", "餐饮", "停车场" };

	private final Context context;

	public NearbyAdapter(Context context) {
		this.context = context;
	}

	/** The search type (rtype) of the cell at this position. */
	public String getType(int position) {
		return String.valueOf(position + 1);
	}

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(0, 24, 0, 24);
		}
		cell.setText(NAMES[position]);
		return cell;
	}
}
