package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;

/**
 * Rows of the city pickers. The cursor's columns are read by place (the city tables' cursors): 1 the
 * city name (or the title of a group row), 2 its summary, 3 isTitle (1 for a group title such as a letter
 * or "历史查询"). Title rows show the title on a grey band.
 */
public class CityCursorAdapter extends CursorAdapter {

	public CityCursorAdapter(Context context) {
		super(context, null, false);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return View.inflate(context, R.layout.city_list_row, null);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView name = (TextView) view.findViewById(R.id.city_row_name);
		TextView summary = (TextView) view.findViewById(R.id.city_row_summary);
		name.setText(cursor.getString(1));
		if (cursor.getInt(3) == 1) {
			view.setBackgroundColor(Color.LTGRAY);
			summary.setVisibility(View.GONE);
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
			summary.setVisibility(View.VISIBLE);
			summary.setText(cursor.getString(2));
		}
	}
}
