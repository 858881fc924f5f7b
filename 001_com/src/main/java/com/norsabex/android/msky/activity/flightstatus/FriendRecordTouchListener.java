package com.norsabex.android.msky.activity.flightstatus;

import android.view.MotionEvent;
import android.view.View;

/** A remembered friend's slot shows as pressed while it is touched; the tap goes on to its click. */
class FriendRecordTouchListener implements View.OnTouchListener {
	private final SubscribeForFriendActivity activity;

	FriendRecordTouchListener(SubscribeForFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			v.setPressed(true);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			v.setPressed(false);
		}
		return false;
	}
}
