package com.norsabex.android.msky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A vertical list that builds all its rows at once from an adapter (no scrolling of its own). A
 * click on a row goes to the listener set with setOnClickListener, with the row, whose tag is its
 * position.
 */
public class CustomListView extends LinearLayout {
	private OnClickListener itemClickListener;

	public CustomListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setItemAdapter(ListAdapter adapter) {
		clearItems();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, this);
			row.setTag(i);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onClick(v);
					}
				}
			});
			addView(row);
		}
	}

	public void clearItems() {
		removeAllViews();
	}

	/** The listener of the rows' clicks. */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		itemClickListener = listener;
	}
}
