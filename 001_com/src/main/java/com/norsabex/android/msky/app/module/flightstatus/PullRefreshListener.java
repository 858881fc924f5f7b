package com.norsabex.android.msky.app.module.flightstatus;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling a flight screen loads it again: the punctuality analysis (without the waiting
 * indicator), or the flight's status in its details.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    private final PunctualityAnalysisActivity activity;
    private final FlightDetailActivityNew detail;

    PullRefreshListener(PunctualityAnalysisActivity activity) {
        this.activity = activity;
        this.detail = null;
    }

    PullRefreshListener(FlightDetailActivityNew detail) {
        this.activity = null;
        this.detail = detail;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (activity != null) {
            activity.requestPunctualityData(false);
        } else {
            if (detail.flightStatus != null) {
                detail.queryFlightStatus(detail.flightStatus.getFlightNo(), detail.flightStatus.getDeptFlightDate());
            }
            refreshView.onRefreshComplete();
        }
    }
}
