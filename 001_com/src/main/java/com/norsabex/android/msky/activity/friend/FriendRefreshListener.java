package com.norsabex.android.msky.activity.friend;

import com.norsabex.android.msky.view.ListRefreshListener;

/** The friends list pulled down: the list is asked for again (FriendSyncRunnable). */
class FriendRefreshListener implements ListRefreshListener {

	private final FriendListActivity activity;

	FriendRefreshListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		new Thread(new FriendSyncRunnable(activity, (byte) 0)).start();
	}
}
