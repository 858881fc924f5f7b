package com.norsabex.android.msky.app.module.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Dragging the city list of SelectAllCityActivity closes the keyboard; the list still scrolls (the
 * touch is not consumed).
 */
class CityListTouchListener implements View.OnTouchListener {
	private final SelectAllCityActivity activity;

	CityListTouchListener(SelectAllCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View focus = activity.getCurrentFocus();
		if (event.getAction() == MotionEvent.ACTION_MOVE && focus != null) {
			activity.inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return false;
	}
}
