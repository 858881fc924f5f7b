package com.norsabex.android.msky.app.flight;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the analysis loads it again (without the waiting indicator). */
class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    private final PunctualityAnalysisActivity activity;

    RefreshListener(PunctualityAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.requestPunctualityInfo(false);
    }
}
