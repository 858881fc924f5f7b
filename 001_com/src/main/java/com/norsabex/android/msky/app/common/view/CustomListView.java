/*
 * Stacks adapter rows vertically inside a LinearLayout instead of a scrolling list, adds a
 * one-pixel divider after each row, and can end with a More row. setAdapter resets the row list
 * and builds rows from position 0. appendItems then adds rows from a given position once the
 * adapter holds more. childCount is the index where the next child goes, and itemCount counts the
 * rows built. Row clicks all pass through one handler that remembers the row, and the keypad moves
 * that selection by the row's tag.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;

import java.util.ArrayList;

public class CustomListView extends LinearLayout {
	public CustomListView(Context context) {
		super(context);
		this.context = context;
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private ItemAdapter adapter = null;
	OnClickListener itemClickListener = null;
	private OnClickListener childClickListener = null;
	private OnClickListener moreClickListener = null;
	private int childViewId = -1;
	private Context context = null;

	private ArrayList<View> itemViews = null;

	View selectedView = null;

	private LinearLayout moreRow = null;
	private LinearLayout moreDivider = null;
	private boolean hasMore = false;
	/**
	 * Insert index for the next child view; every add and remove in this class moves it by one.
	 */
	private int childCount = 0;
	private int itemCount = 0;

	/**
	 * Runs from setAdapter because appendItems reads the adapter.
	 */
	private void init() {
		this.setOrientation(LinearLayout.VERTICAL);
		itemViews = null;
		itemViews = new ArrayList<View>();
		appendItems(0);
	}

	public void setAdapter(ItemAdapter adapter) {
		this.adapter = adapter;
		init();
	}

	/**
	 * Turning More off removes the More row and its divider at once; turning it on only takes
	 * effect at the next appendItems.
	 */
	public void setMore(boolean more) {
		hasMore = more;
		if (!hasMore) {
			if (moreRow != null) {
				removeView(moreRow);
				childCount--;

				moreRow = null;
			}
			if (moreDivider != null) {
				removeView(moreDivider);
				childCount--;
				moreDivider = null;
			}
		}
	}

	public void appendItems(int start) {
		// Positions below itemCount are already built; e.g. with 10 rows built, appendItems(5)
		// returns at once and appendItems(10) builds from row 10.
		if (start < itemCount) {
			return;
		}
		// The More row is taken out here and built again after the new rows if it is still wanted.
		if (moreRow != null) {
			this.removeView(moreRow);
			childCount--;
			moreRow = null;
		}

		int count = adapter.getCount();
		for (int i = start; i < count; i++) {
			// Each row is a fresh view made with no recycled view and no parent.
			View view = adapter.getView(i, null, null);
			itemViews.add(view);
			view.setOnClickListener(itemClickHandler);
			addView(view, childCount++);
			itemCount++;
			if (childViewId != -1 && childClickListener != null) {
				View childView = view.findViewById(childViewId);
				childView.setOnClickListener(childClickListener);
				childView.setTag(view.getTag());
			}
			if (i != count) {
				LinearLayout ll = new LinearLayout(context);
				LayoutParams layoutParams = new LayoutParams(
						LayoutParams.FILL_PARENT, 1);
				ll.setLayoutParams(layoutParams);
				ll.setBackgroundColor(getResources().getColor(R.color.list_line));
				addView(ll, childCount++);
			}

		}
		// The More row and its divider appear only when a More listener is set and setMore(true)
		// was called.
		if (moreClickListener != null && hasMore) {
			LinearLayout ll = new LinearLayout(context);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, 1);
			ll.setLayoutParams(layoutParams);
			ll.setBackgroundColor(getResources().getColor(R.color.list_line));
			moreDivider = ll;
			addView(ll, childCount++);

			moreRow = new LinearLayout(context);
			LayoutParams params = new LayoutParams(
					LayoutParams.FILL_PARENT, 40);
			moreRow.setGravity(Gravity.CENTER);
			moreRow.setLayoutParams(params);
			moreRow.setBackgroundResource(R.drawable.list_row);
			moreRow.setOnClickListener(moreClickListener);
			TextView tv = new TextView(context);
			tv.setText("More...");
			tv.setTextSize(12);
			tv.setTextColor(Color.BLACK);
			moreRow.addView(tv);
			addView(moreRow, childCount++);
		}
		invalidate();
	}

	public void clearItems() {
		// Resetting both counters lets the next appendItems(0) build again from the first row.
		childCount = 0;
		this.removeAllViews();
		if (itemViews != null) {
			itemViews.clear();
		}
		itemCount = 0;
		if (adapter != null)
			adapter.clearData();
		moreRow = null;
		moreDivider = null;
	}

	private OnClickListener itemClickHandler = new OnClickListener() {
		@Override
		public void onClick(View v) {
			selectedView = v;
			if (itemClickListener != null) {
				itemClickListener.onClick(v);
			}
		}

	};

	/**
	 * Replaces the view's own click handling: the listener gets clicks on rows, not on the list
	 * itself.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setMoreOnClickListener(OnClickListener listener) {
		this.moreClickListener = listener;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	/**
	 * Up and down use the selected row's tag as its index, so each row's tag must be its Integer
	 * position; every key is reported as handled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN: {
			if (selectedView != null) {
				int index = (Integer) selectedView.getTag();
				if (index < itemViews.size() - 1) {
					selectedView = itemViews.get(index + 1);
				}
			}
			break;
		}
		case KeyEvent.KEYCODE_DPAD_UP: {
			if (selectedView != null) {
				int index = (Integer) selectedView.getTag();
				if (index > 0) {
					selectedView = itemViews.get(index - 1);
				}
			}
			break;
		}
		case KeyEvent.KEYCODE_DPAD_CENTER: {
			if (selectedView != null && itemClickListener != null) {
				itemClickListener.onClick(selectedView);
			}
			break;
		}
		}
		return true;
	}
}
