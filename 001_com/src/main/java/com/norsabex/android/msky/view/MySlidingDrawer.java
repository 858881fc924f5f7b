/*
 * Extends SlidingDrawer so that touches in the band of the handle child (R.id.btn_map) go to that
 * child first. Events the child does not consume are shifted and forwarded to the view given to
 * setUnderlyingView. onFinishInflate looks up the child and onLayout records the parent height
 * used for that shift. A gesture that starts outside the band is left to SlidingDrawer until
 * ACTION_UP or ACTION_CANCEL.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SlidingDrawer;

import com.norsabex.android.msky.app.R;

/**
 * 扩展滑动窗口
 */
public class MySlidingDrawer extends SlidingDrawer {
	/**
	 * Found by id after inflation. While null, onTouchEvent does no custom routing and defers to
	 * SlidingDrawer.
	 */
	private View handle;

	/**
	 * Must be set before a touch reaches the handle band, because unconsumed events are dispatched
	 * to it directly.
	 */
	private View underlyingView;

	/**
	 * Set when a gesture begins outside the handle band, so later events of that gesture also go
	 * to SlidingDrawer. It is cleared on ACTION_UP or ACTION_CANCEL.
	 */
	private boolean ignoringTouch;

	/**
	 * Example: a parent 800 high and a drawer 300 high give an offset of 800 - 300 = 500, added to
	 * forwarded events' y.
	 */
	private int parentHeight;

	public MySlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 底层的冲突视图
	public final void setUnderlyingView(View view) {
		underlyingView = view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// 获取底部的图标所在的View
		handle = findViewById(R.id.btn_map);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 得到容器的高度
		parentHeight = ((ViewGroup) this.getParent()).getHeight();

		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;

		if (handle != null) {
			if (!ignoringTouch) {
				if (!isOpened()) {
					// 图标所在的View,点击的是图标所在的位置
					if (handle.getHeight() > event.getY() - getContent().getHeight()) {

						// A copy is used so the original event keeps its coordinates for the
						// forwarding below.
						MotionEvent tempEvent = MotionEvent.obtain(event);
						tempEvent.offsetLocation(0, -getContent().getHeight());

						// 图标未处理时交给底层视图
						if (!handle.dispatchTouchEvent(tempEvent)) {
							event.offsetLocation(0, parentHeight - getHeight());
							underlyingView.dispatchTouchEvent(event);
						}
						// Returns true whether or not anyone consumed the event, so SlidingDrawer
						// never sees touches in the band.
						return result;
					}
					ignoringTouch = true;
				} else {
					// While opened, the band is the top handle-height pixels and the event needs
					// no shift for the handle.
					if (handle.getHeight() > event.getY()) {
						if (!handle.dispatchTouchEvent(event)) {
							event.offsetLocation(0, parentHeight - getHeight());
							underlyingView.dispatchTouchEvent(event);
						}
						return result;
					}
					ignoringTouch = true;
				}
			}

			// Reaching here means the touch was outside the band or ignoringTouch was already set.
			// End of gesture re-arms band detection.
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				ignoringTouch = false;
		}

		result = super.onTouchEvent(event);

		return result;
	}
}
