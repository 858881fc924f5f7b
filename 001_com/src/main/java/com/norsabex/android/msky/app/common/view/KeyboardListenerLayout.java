/*
 * Tells whether the soft keyboard is up from the layout's bottom edge. The largest bottom seen
 * counts as the full height; a smaller bottom means the keyboard is shown, and a return to the
 * largest means it was hidden. State codes go to the listener set with
 * setOnKeyboardStateChangedListener; one set after the first layout misses -1.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardListenerLayout extends RelativeLayout {

	private boolean initialized = false;// 记录已经初始化是为了正确处理-1状态
	private boolean keyboardShown = false;// 键盘是否处于弹出状态
	private int maxBottom;
	private KeyboardStateListener listener;

	public KeyboardListenerLayout(Context context) {
		super(context);
	}

	public KeyboardListenerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardListenerLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnKeyboardStateChangedListener(KeyboardStateListener listener) {
		this.listener = listener;
	}

	// 状态值：-1 初始化，-3 键盘弹出，-2 键盘收起
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (!initialized) {
			initialized = true;
			maxBottom = b;
			if (listener != null)
				listener.onKeyboardStateChanged(-1);
		} else {
			maxBottom = maxBottom < b ? b : maxBottom;
		}

		// Fires -3 on every layout while the bottom is below the maximum, not only when it first
		// shrinks. Going from 1800 to 1100 reports -3, and returning to 1800 reports -2 once.
		if (initialized && maxBottom > b) {
			keyboardShown = true;
			if (listener != null)
				listener.onKeyboardStateChanged(-3);
		}

		if (initialized && keyboardShown && maxBottom == b) {
			keyboardShown = false;
			if (listener != null)
				listener.onKeyboardStateChanged(-2);
		}

	}

	public interface KeyboardStateListener {
		public void onKeyboardStateChanged(int state);
	}
}
