package com.norsabex.android.msky.activity.friend;

/** The square's list pulled down: the square is asked for again. */
class ListRefreshListener implements com.norsabex.android.msky.view.ListRefreshListener {

	private final FriendSquareActivity activity;

	ListRefreshListener(FriendSquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		RefreshClickListener.requestSquare(activity);
	}
}
