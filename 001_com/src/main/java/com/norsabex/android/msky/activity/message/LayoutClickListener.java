package com.norsabex.android.msky.activity.message;

import android.view.View;

import com.norsabex.android.msky.R;

/**
 * The older message list's two tabs: the first lists the system messages (type 1), the second
 * the user messages (type 2); the chosen tab gets the selected background.
 */
class LayoutClickListener implements View.OnClickListener {
	private final MessageActivityNew activity;

	LayoutClickListener(MessageActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean first = v == activity.unreadLayout;
		activity.unreadLayout.setBackgroundResource(first ? R.drawable.msg_message_tab_selected : 0);
		activity.readLayout.setBackgroundResource(first ? 0 : R.drawable.msg_message_tab_selected);
		MessageActivityNew.defaultType = first ? activity.systemType : activity.userType;
		MessageHandler.showMessages(activity);
	}
}
