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
 * Rows of the contacts picker. The cursor's columns are read by place: 1 name (or the letter of a title
 * row), 2 phone number, 3 isTitle (1 for a letter title row, 0 for a contact). Title rows show the letter
 * on a grey band; contact rows show name and number.
 */
public class ContactsCursorAdapter extends CursorAdapter {

	public ContactsCursorAdapter(Context context) {
		super(context, null, false);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return View.inflate(context, R.layout.contacts_list_item, null);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView name = (TextView) view.findViewById(R.id.contacts_item_name);
		TextView number = (TextView) view.findViewById(R.id.contacts_item_number);
		boolean title = cursor.getInt(3) == 1;
		name.setText(cursor.getString(1));
		if (title) {
			view.setBackgroundColor(Color.LTGRAY);
			number.setVisibility(View.GONE);
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
			number.setVisibility(View.VISIBLE);
			number.setText(cursor.getString(2));
		}
	}
}
