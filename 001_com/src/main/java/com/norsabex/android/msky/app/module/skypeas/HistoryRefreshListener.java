package com.norsabex.android.msky.app.module.skypeas;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the history list down loads the points history again; pulling up does nothing.
 */
class HistoryRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    private final SkypeasHistoryDetailsActivity activity;

    HistoryRefreshListener(SkypeasHistoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.requestDetails();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }
}
