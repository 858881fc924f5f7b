/*
 * A horizontal scroller that shows a sliding window of adapter items inside its single
 * LinearLayout child, moving the window one item at a time. setAdapter measures the first item to
 * find how many fit on screen, and fillItems then adds that many. During a drag, a positive scroll
 * offset calls scrollForward, which drops the leftmost view and appends the next item. An offset
 * of zero calls scrollBackward, which drops the rightmost view and inserts the previous item. Each
 * shift resets item styles and tells the change listener the new leftmost index.
 */
package com.norsabex.android.msky.carservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.AppLog;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.HorizontalItemAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 复用子项的横向滚动列表
 *
 */
public class RecyclerHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {
	private LinearLayout contentLayout;
	private HorizontalItemAdapter adapter;

	/**
	 * Maps each shown child to its adapter position. Every add and remove keeps it in step with
	 * contentLayout, so clicks can report positions.
	 */
	private Map<View, Integer> viewPositions = new HashMap<View, Integer>();
	/**
	 * lastPosition is the adapter position of the rightmost child. itemCount is forward shifts
	 * minus backward shifts since the last fill, so after a full fill the leftmost shown position
	 * equals itemCount.
	 */
	private int lastPosition, itemCount;
	private int screenWidth;
	private Context context;

	private CurrentItemChangeListener currentItemChangeListener;
	private ItemClickListener itemClickListener;
	private int childWidth, childHeight;

	private int countOneScreen;

	public RecyclerHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		screenWidth = UmeSystem.screenWidth;
	}

	/**
	 * Expects each child to be a LinearLayout whose first child gets the frame drawable and whose
	 * second is a TextView; restores the unselected look on every shown item.
	 */
	private void resetChildBackgrounds() {
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			LinearLayout linearLayout = (LinearLayout) contentLayout.getChildAt(i);
			linearLayout.getChildAt(0).setBackgroundResource(R.drawable.rectangle_black_stroke);
			TextView textView = (TextView) linearLayout.getChildAt(1);
			textView.setTextColor(getResources().getColor(R.color.fligt_plan_info_text));
		}
	}

	protected void scrollForward() {
		// Nothing is appended when the rightmost view already shows the adapter's last item.
		if (lastPosition == adapter.getCount() - 1) {
			return;
		}

		// 移除最左侧的子项，在右侧追加下一项
		scrollTo(0, 0);
		View view = contentLayout.getChildAt(0);
		viewPositions.remove(view);
		contentLayout.removeViewAt(0);

		// Example: with positions 0..3 shown (lastPosition 3), item 4 is appended and itemCount
		// becomes 1, the new leftmost position.
		view = adapter.getView(++lastPosition, null, contentLayout);
		view.setOnClickListener(this);
		contentLayout.addView(view);

		viewPositions.put(view, lastPosition);

		++itemCount;
		if (currentItemChangeListener != null)
			notifyCurrentItem();
	}

	/**
	 * Adds items 0 to count-1, stopping early if the adapter has fewer; for example, count 4 with
	 * 3 items adds 0..2 and sets lastPosition to 2. itemCount restarts at 0.
	 */
	public void fillItems(int count) {
		contentLayout = (LinearLayout) getChildAt(0);
		contentLayout.removeAllViews();

		viewPositions.clear();
		itemCount = 0;
		for (int i = 0; i < count; i++) {
			if (i == adapter.getCount()) {
				break;
			}
			View itemView = adapter.getView(i, null, contentLayout);
			itemView.setOnClickListener(this);
			contentLayout.addView(itemView);

			viewPositions.put(itemView, i);
			lastPosition = i;
		}
		if (currentItemChangeListener != null)
			notifyCurrentItem();
	}

	public void setAdapter(HorizontalItemAdapter adapter) {
		this.adapter = adapter;
		contentLayout = (LinearLayout) getChildAt(0);
		// Item 0 is added here for measuring, and fillItems below clears all children before
		// refilling.
		View view = adapter.getView(0, null, contentLayout);
		contentLayout.addView(view);

		if (childWidth == 0 && childHeight == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			childHeight = view.getMeasuredHeight();
			childWidth = view.getMeasuredWidth();
			AppLog.d("RecyclerHorizontalScrollView", view.getMeasuredWidth() + "," + view.getMeasuredHeight());
			childHeight = view.getMeasuredHeight();
			// Integer division: a 1080 px screen with 48 dp = 144 px (density 3) and a 200 px item
			// gives (1080-144)/200 = 4. Sizes are measured only while both are zero, so later
			// adapters reuse the first size.
			countOneScreen = (screenWidth - BusinessUtils.dip2px(context, 48.0F))/ (childWidth);
			AppLog.d("RecyclerHorizontalScrollView", "mCountOneScreen = " + countOneScreen + " ,mChildWidth = " + childWidth);
		}
		fillItems(countOneScreen);
	}

	protected void scrollBackward() {
		// With itemCount 0 the window is already at its start, so there is no backward shift.
		if (itemCount == 0) {
			return;
		}

		// Example: positions 2..5 shown with 4 per screen gives index 1, which is inserted at the
		// left.
		int index = lastPosition - countOneScreen;
		if (index < 0) {
			return;
		}

		// 移除最右侧的子项，在左侧插入上一项
		int childCount = contentLayout.getChildCount();
		View view = contentLayout.getChildAt(childCount -1);
		viewPositions.remove(view);
		contentLayout.removeViewAt(childCount -1);

		view = adapter.getView((index), null, contentLayout);
		viewPositions.put(view, index);
		contentLayout.addView(view, 0);
		view.setOnClickListener(this);
		// Scrolling by one item width after the left insert keeps the previously visible items in
		// place on screen.
		scrollTo(childWidth, 0);
		--lastPosition;
		--itemCount;
		if (currentItemChangeListener != null)
			notifyCurrentItem();
	}

	public void notifyCurrentItem() {
		resetChildBackgrounds();
		// A listener is required here; the shift methods and fillItems check for one before
		// calling.
		currentItemChangeListener.onCurrentItemChanged(itemCount, contentLayout.getChildAt(0));
	}

	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			resetChildBackgrounds();
			itemClickListener.onItemClick(v, viewPositions.get(v));
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		contentLayout = (LinearLayout) getChildAt(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int scrollX = getScrollX();
				AppLog.d("RecyclerHorizontalScrollView", "" + getScrollX());
				// Any positive offset during a move advances one item, an offset of exactly 0
				// steps back one, and the superclass still handles the event afterwards.
				if (scrollX > 0) {
					scrollForward();
				}
				if (scrollX == 0) {
					scrollBackward();
				}
			default:
				break;
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * Picks the child at this window index, or the leftmost child if the index is out of range. It
	 * resets styles and reports that child as a click, so itemClickListener must already be set.
	 */
	public void setCurrentIndex(int index) {
		View itemView = contentLayout.getChildAt(0);
		resetChildBackgrounds();
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			LinearLayout linearLayout = (LinearLayout) contentLayout.getChildAt(i);
			if (i == index) {
				itemView = linearLayout;
			}
		}
		itemClickListener.onItemClick(itemView, viewPositions.get(itemView));
	}

	public interface CurrentItemChangeListener {
		void onCurrentItemChanged(int lastCount, View tempView);
	}

	public void setCurrentItemChangeListener(CurrentItemChangeListener currentItemChangeListener) {
		this.currentItemChangeListener = currentItemChangeListener;
	}

	public interface ItemClickListener {
		void onItemClick(View v, int position);
	}

	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
