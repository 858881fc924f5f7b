package com.norsabex.android.msky.activity.friend;

import android.view.MotionEvent;
import android.view.View;

/** The letter bar A-Z: the list goes to the first friend of the touched letter (when it has one). */
class LetterTouchListener implements View.OnTouchListener {

	private final FriendListActivity activity;

	LetterTouchListener(FriendListActivity activity, byte kind) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.letterIndex == null) {
			FriendListActivity.buildLetterPositions(activity);
		}
		String letter = FriendListActivity.letterForY(activity, event.getY());
		Integer position = letter == null ? null : activity.friendPositions.get(letter);
		if (position != null) {
			activity.friendListView.setSelection(position + activity.friendListView.getHeaderViewsCount());
		}
		return true;
	}
}
