package com.norsabex.android.msky.activity.skypeas;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the auction page asks for the auction again. */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	private final SkypeasGiftAuctionActivity activity;

	PullRefreshListener(SkypeasGiftAuctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.requestDetail();
	}
}
