package com.norsabex.android.msky.business.map.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.app.common.view.ItemAdapter;
import com.norsabex.android.msky.business.R;

import java.util.ArrayList;

/**
 * Use this to create a list of items you want to display as individual objects
 * e.g. Spinner. This allows the items to be explicitly passed around and used
 * as object instances by the program alone.
 * 
 */
public class CustomListView extends LinearLayout {
	private ItemAdapter adapter = null;
	private View.OnClickListener clickListener = null;
	private View.OnClickListener childClickListener = null;
	private View.OnClickListener moreClickListener = null;
	private int childViewId = -1;
	private Context context = null;
	private ArrayList<View> itemViews = null;
	private View selectedView = null;
	private LinearLayout moreContainer = null;
	private LinearLayout moreDivider = null;
	private boolean hasMore = false;
	/**
	 * This is the insertion position for the next child. It counts items, separators and the more
	 * row added here, and must drop by one whenever one of them is removed.
	 */
	private int childIndex = 0;
	private int itemCount = 0;

	/**
	 * The clicked view is recorded first, so D-pad navigation in onKeyUp continues from the last
	 * clicked item.
	 */
	private OnClickListener internalClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (v != selectedView) {
				selectedView = v;
			}

			if (clickListener != null) {
				clickListener.onClick(v);
			}
		}
	};

	public CustomListView(Context context) {
		super(context);
		this.context = context;
	}

	public CustomListView(Context context, AttributeSet attribs) {
		super(context, attribs);
		this.context = context;
	}

	private void initialize() {
		this.setOrientation(VERTICAL);
		itemViews = null;
		itemViews = new ArrayList<View>();

		this.loadItems(0);
	}

	/**
	 * Requires setAdapter to have been called first. startFrom must be at least itemCount, the
	 * number already added, or nothing happens. For example, with 10 items shown, loadItems(10)
	 * appends adapter items 10 onward.
	 */
	public void loadItems(int startFrom) {
		
		// check if the index being used to load the items does not exceed the
		// number of items already added to the list
		if (startFrom < itemCount)
			return;

		// The more container must be removed and re-added, so that it will
		// stay as the last item
		if (moreContainer != null) {
			this.removeView(moreContainer);
			// Keeps the insertion point in step after removing the more row, so new items go where
			// it was.
			childIndex--;
			moreContainer = null;
		}

		// items will also be added, these should not overwrite the more
		// container
		View view = null;
		int viewCount = adapter.getCount();
		for (int i = startFrom; i < viewCount; i++) {
			// Clicking will be handled by onClick and onKeyUp events
			view = adapter.getView(i, null, null);
			itemViews.add(view);
			view.setOnClickListener(internalClickListener);
			this.addView(view, childIndex++);
			itemCount++;

			// set the click listener of the child view, if supplied
			if (childViewId != -1 && childClickListener != null) {
				// childViewId must exist in every item view. The row's tag is copied so the child
				// handler can tell which row was hit.
				View childView = view.findViewById(childViewId);
				childView.setOnClickListener(childClickListener);
				childView.setTag(view.getTag());
			}

			if (i != viewCount) {
				LinearLayout lineSeparator = new LinearLayout(context);
				lineSeparator.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 1)); // 1 pixel
																	// height
				lineSeparator.setBackgroundColor(getResources().getColor(
						R.color.list_line));
				this.addView(lineSeparator, childIndex++);
			}
		}

		// If more onclick event is set, add the more indicator
		if (moreClickListener != null && hasMore) {
			// add a horizontal line seperator between the last item and the more
			LinearLayout lineSeparator = new LinearLayout(context);
			lineSeparator.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 1)); // 1 pixel height
			lineSeparator.setBackgroundColor(getResources().getColor(
					R.color.list_line));
			this.moreDivider = lineSeparator;
			this.addView(lineSeparator, childIndex++);

			this.moreContainer = new LinearLayout(context);
			LinearLayout.LayoutParams moreParam = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 40); // hardcoded height
			this.moreContainer.setGravity(Gravity.CENTER);
			this.moreContainer.setLayoutParams(moreParam);
			this.moreContainer.setBackgroundResource(R.drawable.list_row);
			this.moreContainer.setOnClickListener(moreClickListener);

			TextView label = new TextView(context);
			label.setText("More...");
			label.setTextSize(12);
			label.setTextColor(Color.BLACK);
			this.moreContainer.addView(label);
			this.addView(this.moreContainer, childIndex++);
		}

		invalidate();
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {

		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int selectedIndex = -1;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (selectedView != null) {
				// Each item view's tag must be an Integer equal to its position in itemViews, or
				// this cast fails.
				selectedIndex = ((Integer) selectedView.getTag()).intValue();
				if (selectedIndex < itemViews.size() - 1)
					selectedView = itemViews.get(++selectedIndex);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			if (selectedView != null) {
				selectedIndex = ((Integer) selectedView.getTag()).intValue();
				if (selectedIndex > 0)
					selectedView = itemViews.get(--selectedIndex);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (selectedView != null && clickListener != null) {
				clickListener.onClick(selectedView);
			}
			break;
		}

		// Every key-up is reported as consumed, including keys not handled above.
		return true;
	}

	public void setAdapter(ItemAdapter adapter) {
		this.adapter = adapter;
		initialize();
	}

	/**
	 * false removes the more row and its divider at once. true only shows them on the next
	 * loadItems call.
	 */
	public void setMore(boolean more) {
		this.hasMore = more;
		if (!more) {
			if (moreContainer != null) {
				this.removeView(moreContainer);
				childIndex--;
				moreContainer = null;
			}
			if (moreDivider != null) {
				this.removeView(moreDivider);
				childIndex--;
				moreDivider = null;
			}
		}
	}

	/**
	 * Must be set before loadItems for the more row to be added.
	 */
	public void setMoreOnClickListener(View.OnClickListener listener) {
		this.moreClickListener = listener;
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}
}
