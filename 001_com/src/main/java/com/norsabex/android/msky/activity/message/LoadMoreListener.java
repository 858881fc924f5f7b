package com.norsabex.android.msky.activity.message;

import com.norsabex.android.msky.view.OnLoadMoreListener;

/** The summary list pulled (loads the summaries again) or scrolled to its end (handed to the screen). */
class LoadMoreListener implements OnLoadMoreListener {
	private final MessageListActivity activity;

	LoadMoreListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		MessageListActivity.reloadSilently(activity);
	}

	@Override
	public void onLoadMore() {
		activity.onLoadMore();
	}
}
