package com.norsabex.android.msky.activity.flightstatus;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Touching outside the input hides the soft keyboard; the touch goes on as usual. */
class HistoryTouchListener implements View.OnTouchListener {
	private final FlightDynamicActivity activity;

	HistoryTouchListener(FlightDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && activity.flightNoInput != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.flightNoInput.getWindowToken(), 0);
		}
		return false;
	}
}
