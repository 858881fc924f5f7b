package com.norsabex.android.msky.view;

/** Hears a WheelView's chosen item change (the airport taxi screens' form: told with the WheelView). */
public interface WheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
