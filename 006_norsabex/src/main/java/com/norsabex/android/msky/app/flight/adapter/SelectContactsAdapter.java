/*
 * Cursor-backed list of contacts that mixes section header rows with contact rows. For each
 * position getView moves the cursor there and reads the title column: value 1 makes a header row
 * from wf_item2 that shows the name column and cannot be clicked or focused. Any other value makes
 * a contacts_item row that newView creates and bindView fills with name and phone.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.flight.R;

public class SelectContactsAdapter extends CursorAdapter {
	private Context context;
	private LayoutInflater inflater;

	public SelectContactsAdapter(Context context, Cursor c) {
		super(context, c);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Fixed column positions in the cursor, so the query must return columns in this order; column
	 * 0 is not read by this class.
	 */
	public static final int NAME_COLUMN_INDEX = 1;
	public static final int PHONE_COLUMN_INDEX = 2;
	public static final int TITLE_COLUMN_INDEX = 3;
	public static final int INDEXSTR_COLUMN_INDEX = 4;
	public static final int CITICODE_COLUMN_INDEX = 5;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Cursor cursor = getCursor();

		// A position the cursor can't reach throws, so no row is built from stale cursor data.
		if (!cursor.moveToPosition(position)) {
			throw new IllegalStateException("couldn't move cursor to position "
					+ position);
		}

		// Header rows are inflated fresh on every call and never reuse convertView. They get no
		// ViewHolder tag.
		if (cursor.getInt(TITLE_COLUMN_INDEX) == 1) {
			convertView = inflater.inflate(R.layout.wf_item2, null);
			TextView textView = (TextView) convertView
					.findViewById(R.id.textSeparator);
			textView.setText(cursor.getString(NAME_COLUMN_INDEX));
			convertView.setClickable(false);
			convertView.setFocusable(false);
		} else {
			// A recycled view is reused only if it is non-null and not a LinearLayout. Otherwise
			// newView builds one, so bindView always gets a view tagged with a ViewHolder.
			if (convertView == null || convertView instanceof LinearLayout)
				convertView = newView(context, cursor, parent);

			bindView(convertView, context, cursor);
		}
		return convertView;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		String name = cursor.getString(NAME_COLUMN_INDEX);
		String phone = cursor.getString(PHONE_COLUMN_INDEX);
		// The tag must be the ViewHolder that newView stored. A view without one would make the
		// next lines throw.
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.name.setText(name);
		holder.phone.setText(phone);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup viewgroup) {
		ViewHolder holder = new ViewHolder();
		// Inflated without a parent, so layout_* attributes on the item's root are not applied by
		// the list.
		View view = inflater.inflate(R.layout.contacts_item, null);
		holder.name = (TextView) view.findViewById(R.id.tv_name);
		holder.phone = (TextView) view.findViewById(R.id.tv_phone);
		view.setTag(holder);
		return view;
	}

	private static class ViewHolder {
		TextView name;
		TextView phone;
	}
}
