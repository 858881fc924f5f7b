/*
 * Detects the soft keyboard by tracking the largest layout bottom seen so far: a bottom below that
 * maximum is reported as the keyboard shown, and a return to it as hidden. The first-layout report
 * reaches the listener only if it is set before the first layout.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardListenerLayout extends RelativeLayout {

	private int maxBottom;
	private boolean initialized = false;
	private boolean keyboardShown = false;
	private KeyboardStateListener listener;

	public KeyboardListenerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeyboardListenerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardListenerLayout(Context context) {
		super(context);
	}

	public final void setKeyboardListener(KeyboardStateListener listener) {
		this.listener = listener;
	}

	// Reported states: -1 first layout, -3 keyboard shown, -2 keyboard hidden
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		if (!initialized) {
			initialized = true;
			maxBottom = bottom;
			if (listener != null) {
				listener.onKeyboardStateChanged(-1);
			}
		} else {
			// The maximum only grows, so it keeps the full-height bottom while the keyboard
			// shrinks the layout.
			maxBottom = maxBottom < bottom ? bottom : maxBottom;
		}

		// This fires on every layout while the bottom stays below the maximum, not only on the
		// change.
		if (initialized && maxBottom > bottom) {
			keyboardShown = true;
			if (listener != null) {
				listener.onKeyboardStateChanged(-3);
			}
		}

		// Requires the shown flag, so hidden is reported once after each shown period and not on
		// ordinary full-height layouts.
		if (initialized && keyboardShown && maxBottom == bottom) {
			keyboardShown = false;
			if (listener != null) {
				listener.onKeyboardStateChanged(-2);
			}
		}
	}
	
}
