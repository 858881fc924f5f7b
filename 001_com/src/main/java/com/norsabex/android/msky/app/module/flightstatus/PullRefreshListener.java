package com.norsabex.android.msky.app.module.flightstatus;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the analysis loads it again (without the waiting indicator). */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    private final PunctualityAnalysisActivity activity;

    PullRefreshListener(PunctualityAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.requestPunctualityData(false);
    }
}
