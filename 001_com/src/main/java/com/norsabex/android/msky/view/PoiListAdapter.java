package com.norsabex.android.msky.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a POI list (layout map_poi_list_item): each row Bundle's value under from[i] goes into the
 * view to[i] (an int image resource into an ImageView, 0 for none; text into a TextView); row n has
 * the background backgrounds[n % length]. The rows are copied, so the caller may reuse its list.
 */
public class PoiListAdapter extends BaseAdapter {
	private final Context context;
	private final List<Bundle> rows;
	private final String[] from;
	private final int[] to;
	private final int[] backgrounds;

	public PoiListAdapter(Context context, List<Bundle> rows, String[] from, int[] to, int[] backgrounds) {
		this.context = context;
		this.rows = new ArrayList<Bundle>(rows);
		this.from = from;
		this.to = to;
		this.backgrounds = backgrounds;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : View.inflate(context, R.layout.map_poi_list_item, null);
		Bundle values = rows.get(position);
		for (int i = 0; i < from.length && i < to.length; i++) {
			View view = row.findViewById(to[i]);
			if (view instanceof ImageView) {
				((ImageView) view).setImageResource(values.getInt(from[i]));
			} else if (view instanceof TextView) {
				((TextView) view).setText(values.getString(from[i]));
			}
		}
		if (backgrounds != null && backgrounds.length > 0) {
			row.setBackgroundResource(backgrounds[position % backgrounds.length]);
		}
		return row;
	}
}
