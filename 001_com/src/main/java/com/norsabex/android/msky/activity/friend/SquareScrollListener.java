package com.norsabex.android.msky.activity.friend;

import android.widget.AbsListView;

/** The square's list stopped: the avatars of the shown users are loaded (loadMore). */
class SquareScrollListener implements AbsListView.OnScrollListener {

	private final FriendSquareActivity activity;

	SquareScrollListener(FriendSquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			activity.loadMore(view);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
