/*
 * A ScrollView that reports every scroll offset change to one optional listener, and takes
 * vertical drags away from its children once they pass the system touch slop. The raw down
 * position is saved on ACTION_DOWN and compared on each ACTION_MOVE. onScrollChanged forwards the
 * current and previous offsets after the superclass has handled them.
 */
package com.norsabex.android.msky.carservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 可监听滚动事件的ScrollView
 *
 */
public class ObservableScrollView extends ScrollView {
	private int downX;
	private int downY;
	/**
	 * The distance in pixels, scaled for screen density, that a touch must travel before it counts
	 * as a drag; both constructors set it.
	 */
	private int touchSlop;

	public interface ScrollViewListener {
		void onScrollChanged2(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
	}

	private ScrollViewListener scrollViewListener = null;

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getRawX();
			downY = (int) event.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			// 纵向移动超过touchSlop时拦截事件，由ScrollView自己处理滚动
			int moveY = (int) event.getRawY();
			// Only vertical distance is compared. Example: with a slop of 16 px and a down at
			// y=300, moves past y=316 or below y=284 are intercepted; smaller moves fall through
			// to the superclass decision.
			if (Math.abs(moveY - downY) > touchSlop) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged2(this, x, y, oldx, oldy);
		}
	}

	/**
	 * Only one listener is kept; setting another replaces it, and null stops the callbacks.
	 */
	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}
}
