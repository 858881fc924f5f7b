package com.norsabex.android.msky.view;

/** Hears a wheel's chosen item change (from oldValue to newValue). */
public interface OnWheelChangedListener {
	void onChanged(AbstractCompWheelView wheel, int oldValue, int newValue);
}
