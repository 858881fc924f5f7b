package com.norsabex.android.msky.activity.chat;

import android.view.View;

/** The face button: the face grid opens (the add panel and the keyboard go) or closes. */
class FaceClickListener implements View.OnClickListener {

	private final ChatActivity activity;

	FaceClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.emojiGrid.getVisibility() == View.VISIBLE) {
			activity.emojiGrid.setVisibility(View.GONE);
		} else {
			activity.emojiGrid.setVisibility(View.VISIBLE);
			activity.emojiPanel.setVisibility(View.GONE);
			activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
