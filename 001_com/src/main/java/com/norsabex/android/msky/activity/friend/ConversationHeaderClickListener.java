package com.norsabex.android.msky.activity.friend;

import android.view.View;

/** The header logo of the conversation list (the back arrow): closes it. */
class ConversationHeaderClickListener implements View.OnClickListener {

	private final FriendConversationActivity activity;

	ConversationHeaderClickListener(FriendConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
