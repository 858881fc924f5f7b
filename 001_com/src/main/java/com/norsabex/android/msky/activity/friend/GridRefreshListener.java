package com.norsabex.android.msky.activity.friend;

/** The square's grid pulled down: the square is asked for again. */
class GridRefreshListener implements com.norsabex.android.msky.view.GridRefreshListener {

	private final FriendSquareActivity activity;

	GridRefreshListener(FriendSquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		RefreshClickListener.requestSquare(activity);
	}
}
