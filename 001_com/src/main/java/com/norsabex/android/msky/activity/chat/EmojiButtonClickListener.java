package com.norsabex.android.msky.activity.chat;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The voice/keyboard button: back to typing — the panels go and the keyboard shows on the input box (no voice messages here). */
class EmojiButtonClickListener implements View.OnClickListener {

	private final ChatActivity activity;

	EmojiButtonClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.emojiGrid.setVisibility(View.GONE);
		activity.emojiPanel.setVisibility(View.GONE);
		activity.inputEdit.requestFocus();
		activity.inputMethodManager.showSoftInput(activity.inputEdit, InputMethodManager.SHOW_IMPLICIT);
	}
}
