package com.norsabex.android.msky.app.module.airport;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirPortTrafficDetail;

/** Answer of the airport traffic line request, shown by the screen; errors are shown by OkHttpWrapper. */
class TrafficDetailCallback implements OkRequestCallBack {
    private final AirportTraficDetailActivity activity;

    TrafficDetailCallback(AirportTraficDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cAirPortTrafficDetail) {
            activity.showTrafficDetail((S2cAirPortTrafficDetail) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
