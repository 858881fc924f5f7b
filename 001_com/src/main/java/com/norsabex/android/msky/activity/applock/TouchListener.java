package com.norsabex.android.msky.activity.applock;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * The "退出登陆" link turns grey while pressed; the click itself goes to the screen's onClick.
 */
class TouchListener implements View.OnTouchListener {

	private final ApplockActivity activity;

	TouchListener(ApplockActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.logoutButton.setTextColor(Color.GRAY);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			activity.logoutButton.setTextColor(Color.WHITE);
		}
		return false;
	}
}
