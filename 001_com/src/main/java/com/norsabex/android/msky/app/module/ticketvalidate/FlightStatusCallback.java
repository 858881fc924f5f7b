package com.norsabex.android.msky.app.module.ticketvalidate;

import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.network.OkRequestCallBack;

/** Answer of TravelValidateSearchActivity's request: a S2cGetFlightStatusOrFlightList goes to dealWithCodeSuccessNew; errors are shown by OkHttpWrapper. */
class FlightStatusCallback implements OkRequestCallBack {
    private final TravelValidateSearchActivity owner;

    FlightStatusCallback(TravelValidateSearchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetFlightStatusOrFlightList) {
            owner.dealWithCodeSuccessNew((S2cGetFlightStatusOrFlightList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
