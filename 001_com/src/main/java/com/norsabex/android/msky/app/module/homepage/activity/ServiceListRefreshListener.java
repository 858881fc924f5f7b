package com.norsabex.android.msky.app.module.homepage.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pull on ServiceListActivity's scroll view: loads the service list again with the screen's parameter. */
class ServiceListRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    private final ServiceListActivity activity;

    ServiceListRefreshListener(ServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.presenter.initialized(activity.extraParameter);
    }
}
