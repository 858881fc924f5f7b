package com.norsabex.android.msky.activity.chat;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the input box puts the face grid and the add panel away; the box then takes the touch (keyboard). */
class InputTouchListener implements View.OnTouchListener {

	private final ChatActivity activity;

	InputTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.emojiGrid.setVisibility(View.GONE);
		activity.emojiPanel.setVisibility(View.GONE);
		return false;
	}
}
