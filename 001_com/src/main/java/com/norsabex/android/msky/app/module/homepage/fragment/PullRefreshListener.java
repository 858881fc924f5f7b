package com.norsabex.android.msky.app.module.homepage.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling HomeCurTripFragment's page down loads the current trip again. */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    private final HomeCurTripFragment fragment;

    PullRefreshListener(HomeCurTripFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.initHomeFragmentData();
    }
}
