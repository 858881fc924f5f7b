package com.norsabex.android.msky.app.module.airport;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.airport.s2c.S2cAirportFlyStatus;

/**
 * Answer of the airport's in/out flights (300351): an empty page is told, else the server's
 * terminals and statuses become filter choices and the rows are added; either way, and on an
 * error, the list's paging is updated (its spinners stop).
 */
class FlyStatusCallback implements OkRequestCallBack {
    private final AirPortInOutActivity activity;

    FlyStatusCallback(AirPortInOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        S2cAirportFlyStatus response = data instanceof S2cAirportFlyStatus ? (S2cAirportFlyStatus) data : null;
        if (activity.isEmptyStatus(response)) {
            activity.showNoData();
        } else {
            activity.updateConditions(response);
            activity.handleFlyStatus(response);
        }
        activity.updatePageState(response);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        activity.updatePageState(null);
    }
}
