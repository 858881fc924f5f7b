package com.norsabex.android.msky.app.module.flightstatus;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightRoute;

/** Answer of the flight's route (200365): the route map opens with it (and the answer's text). */
class FlightRouteCallback implements OkRequestCallBack {
    private final FlightDetailActivityNew activity;

    FlightRouteCallback(FlightDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFlightRoute) {
            activity.openRouteMap((S2cFlightRoute) data, body != null && body.length > 0 ? body[0] : null);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
