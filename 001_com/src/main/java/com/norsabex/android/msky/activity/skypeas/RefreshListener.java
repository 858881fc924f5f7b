package com.norsabex.android.msky.activity.skypeas;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * Pulling the gift list reloads the exchange centre (1102006); FragmentHandler shows it.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	private final SkypeasGiftFragment fragment;

	RefreshListener(SkypeasGiftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!(fragment.getActivity() instanceof AbstractActivity)) {
			refreshView.onRefreshComplete();
			return;
		}
		((AbstractActivity) fragment.getActivity()).doBusinessNoProgress(
				new BusinessRequest("query", "1102006", new JourneyListRequestBody(null), 3),
				new BusinessCallback(0, null, "cn.hx.msky.mob.p1.s2c.data.S2cExchangeCentre", fragment.handler));
	}
}
