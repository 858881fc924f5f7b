package com.norsabex.android.msky.activity.chat;

import android.view.View;

/** The "+" button: the add panel opens (the face grid and the keyboard go) or closes. */
class MoreClickListener implements View.OnClickListener {

	private final ChatActivity activity;

	MoreClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.emojiPanel.getVisibility() == View.VISIBLE) {
			activity.emojiPanel.setVisibility(View.GONE);
		} else {
			activity.emojiPanel.setVisibility(View.VISIBLE);
			activity.emojiGrid.setVisibility(View.GONE);
			activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
