/*
 * Lays out its non-GONE children side by side as full-width pages and scrolls between them with a
 * Scroller. Scrolling is started by touch or by scrollToNext, scrollToPrevious and showMessage.
 * Touch events feed a GestureDetector, and each lift runs snapToPage unless ignoreNextUp is set.
 * computeScroll moves the content each frame; when a scroll ends, it sets currentIndex from the
 * offset and reports it to whichever listeners are set. Page counts come from onLayout, so paging
 * needs a layout pass first.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 消息提示条，可左右滑动翻页
 * 
 */
public class FlightMapMessageLayout extends ViewGroup {

	Scroller scroller;

	private GestureDetector gestureDetector;
	/**
	 * 为true时忽略下一次抬起手指时的页面对齐，随后复位
	 */
	protected boolean ignoreNextUp;

	public FlightMapMessageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	private void initView(Context context) {
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new FlightMapGestureListener(this));

	}

	/**
	 * Rounds the offset to the nearer page edge, or back to the first or last page when it is past
	 * either end. With width 100, scrollX 130 leaves 30, which is under half, so dx is -30 and it
	 * stops at 100; scrollX 170 leaves 70, so dx is 30 and it stops at 200.
	 */
	private void snapToPage() {

		if (getScrollX() < 0) {
			scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
			postInvalidate();
		} else if (getScrollX() > (getVisibileChildCount() - 1) * getWidth()) {
			scroller.startScroll(getScrollX(), 0, (getVisibileChildCount() - 1)
					* getWidth() - getScrollX(), 0);
			postInvalidate();
		} else {
			if (getScrollX() % getWidth() - getWidth() / 2 < 0) {
				scroller.startScroll(getScrollX(), 0,
						-getScrollX() % getWidth(), 0);
			} else {
				scroller.startScroll(getScrollX(), 0, getWidth()
						- getScrollX() % getWidth(), 0);
			}
		}

		postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (!ignoreNextUp) {
				snapToPage();
			}
			ignoreNextUp = false;
			break;
		default:
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this layout.
		return true;
	}

	int visibleChildCount;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Ends as one more than the index of the last non-GONE child, so a GONE child before it
		// still takes a page slot.
		visibleChildCount = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			visibleChildCount = i + 1;
			child.layout(0 + getWidth() * i, 0,
					(i + 1) * getWidth(), getHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.measure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	int currentIndex;

	public boolean scrollToNext() {

		if (currentIndex < getVisibileChildCount() - 1) {
			// currentIndex is bumped at once, so quick repeated calls stop at the last page;
			// computeScroll sets it again from the offset when the scroll ends.
			scroller.startScroll(getScrollX(), 0, getWidth(), 0, 800);
			currentIndex++;
			invalidate();
			return true;
		}
		return false;
	}

	public int getCurrentShowIndex() {
		return currentIndex;
	}

	final int getVisibileChildCount() {
		return visibleChildCount;
	}

	public boolean scrollToPrevious() {
		if (currentIndex > 0) {
			scroller.startScroll(getScrollX(), 0, -getWidth(), 0, 800);
			currentIndex--;
			invalidate();
			return true;
		}
		return false;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			invalidate();

			// computeScrollOffset also returns true on the step that finishes the scroll, so this
			// block runs once per finished scroll, snaps included.
			if (scroller.isFinished()) {
				currentIndex = getScrollX() / getWidth();
				if (scrollListener != null) {
					scrollListener.onPageChanged(currentIndex);
				}
				if (tabListener != null) {
					tabListener.onTabSelected(currentIndex);
				}
			}
		}
	}

	public static interface ScrollListener {
		public void onPageChanged(final int pageIndex);
	}

	ScrollListener scrollListener;
	
	public ScrollListener getScrollListener() {
		return scrollListener;
	}

	public void setScrollListener(ScrollListener pageListener) {
		this.scrollListener = pageListener;
	}

	com.norsabex.android.msky.view.TabListener tabListener;

	/** Told the page shown after each page turn: 0 the departure message, 1 the arrival message. */
	public void setTabListener(com.norsabex.android.msky.view.TabListener tabListener) {
		this.tabListener = tabListener;
	}

	/** Turns to the departure message (page 0); false when there is none to show. */
	public boolean showDepartMessage() {
		return showMessage(0);
	}

	/** Turns to the arrival message (page 1); false when there is none to show. */
	public boolean showArriveMessage() {
		return showMessage(1);
	}

	private boolean showMessage(int page) {
		if (page >= getChildCount() || getChildAt(page).getVisibility() == GONE) {
			return false;
		}
		setVisibility(VISIBLE);
		if (currentIndex != page) {
			// The distance is counted from currentIndex, not from the offset: going from page 0 to
			// page 1 with width 300 scrolls 300 pixels.
			scroller.startScroll(getScrollX(), 0, (page - currentIndex) * getWidth(), 0, 800);
			currentIndex = page;
			invalidate();
		}
		return true;
	}
}
