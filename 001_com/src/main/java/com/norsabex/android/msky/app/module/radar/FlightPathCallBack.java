package com.norsabex.android.msky.app.module.radar;

import com.braranor.android.lib.common.network.OkRequestCallBack;

import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightPathByFlightNoRuler;

/** Answer of a picked plane's path and status (1060028): the radar keeps the path and fills its panel. */
class FlightPathCallBack implements OkRequestCallBack {
    private final GdRadarActivity activity;

    FlightPathCallBack(GdRadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetFlightPathByFlightNoRuler) {
            activity.handleFlightPathRuler((S2cGetFlightPathByFlightNoRuler) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
