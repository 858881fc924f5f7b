package com.norsabex.android.msky.app.module.flightstatus;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the earlier flights' list asks for it again (without the progress dialog). */
class PreFlightRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final PreFlightActivity activity;

    PreFlightRefreshListener(PreFlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestPreFlightList(false);
    }
}
