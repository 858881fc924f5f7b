package com.norsabex.android.msky.activity.taxi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;

/** Choices of SelectFlightActivity's dialog (flight numbers or segments), one text a row. */
class FlightListAdapter extends BaseAdapter {
	private final Context context;
	private final View.OnClickListener owner;
	private String[] items;

	FlightListAdapter(Context context, String[] items, View.OnClickListener owner) {
		this.context = context;
		this.items = items == null ? new String[0] : items;
		this.owner = owner;
	}

	void setItems(String[] items) {
		this.items = items == null ? new String[0] : items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(context, R.layout.list_item_text, null);
		}
		((TextView) view.findViewById(R.id.text)).setText(items[position]);
		return view;
	}
}
