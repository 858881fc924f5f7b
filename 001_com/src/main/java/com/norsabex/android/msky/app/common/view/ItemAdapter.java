package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Rows for {@link CustomListView}: one Bundle a row, shown in the given layout. Each key of from
 * goes to the view of the same place in to (an int to an ImageView's image, anything else to a
 * TextView's text); row i takes the background bg[i % bg.length] and its index as tag.
 */
public class ItemAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<Bundle> data;
	private final int resource;
	private final String[] from;
	private final int[] to;
	private final int[] bg;

	public ItemAdapter(Context context, List<Bundle> data, int resource, String[] from, int[] to, int[] bg) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.resource = resource;
		this.from = from;
		this.to = to;
		this.bg = bg;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(resource, parent, false);
		Bundle row = data.get(position);
		for (int i = 0; i < from.length && i < to.length; i++) {
			View v = view.findViewById(to[i]);
			Object value = row.get(from[i]);
			if (v instanceof ImageView && value instanceof Integer) {
				((ImageView) v).setImageResource((Integer) value);
			} else if (v instanceof TextView) {
				((TextView) v).setText(value == null ? "" : String.valueOf(value));
			}
		}
		if (bg != null && bg.length > 0) {
			view.setBackgroundResource(bg[position % bg.length]);
		}
		view.setTag(Integer.valueOf(position));
		return view;
	}

	/**
	 * Empties the rows (the list handed in).
	 */
	public void clearData() {
		if (data != null) {
			data.clear();
		}
	}
}
