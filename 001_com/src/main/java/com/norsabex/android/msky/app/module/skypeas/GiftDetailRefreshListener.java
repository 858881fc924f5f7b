package com.norsabex.android.msky.app.module.skypeas;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the gift detail reloads it from the server; the spinner stops after two seconds.
 */
class GiftDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    private final SkypeasGiftDetailsNewActivity activity;

    GiftDetailRefreshListener(SkypeasGiftDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.updateHandler.sendEmptyMessageDelayed(1, activity.retryDelayMs);
        activity.loadDetail(false);
    }
}
