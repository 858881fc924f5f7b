package com.norsabex.android.msky.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the home page's function popup closes it.
 */
class PopupTouchInterceptor implements View.OnTouchListener {

	private final MainActivity activity;

	PopupTouchInterceptor(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			MainActivity.dismissActionPopup(activity);
			return true;
		}
		return false;
	}
}
