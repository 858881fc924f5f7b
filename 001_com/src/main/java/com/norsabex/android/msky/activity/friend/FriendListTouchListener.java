package com.norsabex.android.msky.activity.friend;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** A touch on the friends list puts the keyboard of the search box away; the list handles the touch itself. */
class FriendListTouchListener implements View.OnTouchListener {

	private final FriendListActivity activity;

	FriendListTouchListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && activity.inputMethodManager != null) {
			activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return false;
	}
}
