package com.norsabex.android.msky.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * On/off switch of the older settings screens (e.g. the gesture lock): a tap switches it and tells
 * the OnToggleListener the new state; setChecked and turnOff set it from the code without telling.
 */
public class ToggleButton extends android.widget.ToggleButton {

	/** Told the state a tap switched to. */
	public interface OnToggleListener {
		void onToggle(boolean on);
	}

	private OnToggleListener toggleListener;

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnToggleListener(OnToggleListener listener) {
		this.toggleListener = listener;
	}

	/** Switches it off (no listener call). */
	public void turnOff() {
		setChecked(false);
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (toggleListener != null) {
			toggleListener.onToggle(isChecked());
		}
		return handled;
	}
}
