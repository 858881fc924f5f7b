package com.norsabex.android.msky.app.module.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Dragging the contact list of SelectContactsActivity closes the keyboard; the list still scrolls
 * (the touch is not consumed).
 */
class ListTouchListener implements View.OnTouchListener {
	private final SelectContactsActivity activity;

	ListTouchListener(SelectContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View focus = activity.getCurrentFocus();
		if (event.getAction() == MotionEvent.ACTION_MOVE && focus != null) {
			activity.imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return false;
	}
}
