package com.norsabex.android.msky.app.module.homepage.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pull on HomeTripListDetailActivity's scroll view: reloads the trip detail. */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    private final HomeTripListDetailActivity activity;

    RefreshListener(HomeTripListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.tripPresenter.getData(0, null, activity.tripDetailRequest, true);
    }
}
