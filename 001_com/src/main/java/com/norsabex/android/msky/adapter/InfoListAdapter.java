package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.bean.FormItem;

import java.util.List;

/**
 * Rows of a name/value form: the row's name on the left, its value on the right.
 */
public class InfoListAdapter extends BaseAdapter {

	private final Context context;
	private final List<FormItem> items;

	public InfoListAdapter(Context context, List<FormItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.form_item_row, null);
		}
		FormItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.form_item_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.form_item_value)).setText(item.getValue());
		return convertView;
	}
}
