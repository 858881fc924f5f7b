package com.norsabex.android.msky.activity.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the summary list loads the summaries again (without the waiting indicator). */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	private final MessageListActivity activity;

	RefreshListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		MessageListActivity.reloadSilently(activity);
	}
}
