package com.norsabex.android.msky.activity.friend;

import android.widget.TabHost;

/** A tab of the friends home was chosen: the conversation tab's unread count is brought up to date. */
class FriendsTabChangeListener implements TabHost.OnTabChangeListener {

	private final SpeckFrendsTabhost activity;

	FriendsTabChangeListener(SpeckFrendsTabhost activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		activity.handler.sendEmptyMessage(0);
	}
}
