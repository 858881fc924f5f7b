package com.norsabex.android.msky.app.module.pay;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull to refresh of CommonPayResultActivity: the status is queried again when the page knows its
 * payment; without one the pull just ends.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    private final CommonPayResultActivity activity;

    RefreshListener(CommonPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (activity.payParam != null) {
            activity.handler.post(activity.queryRunnable);
        } else {
            activity.ptrStatus.onRefreshComplete();
        }
    }
}
