package com.norsabex.android.msky.app.module.flightstatus;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightStatusLink;

/** Answer of FlightStatusLinkActivity's request: a S2cFlightStatusLink goes to showLinkInfo; errors are shown by OkHttpWrapper. */
class LinkCallback implements OkRequestCallBack {
    private final FlightStatusLinkActivity owner;

    LinkCallback(FlightStatusLinkActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFlightStatusLink) {
            owner.showLinkInfo((S2cFlightStatusLink) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
