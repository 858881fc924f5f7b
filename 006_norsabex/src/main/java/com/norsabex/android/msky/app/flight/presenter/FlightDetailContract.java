/*
 * Declares what a flight detail screen must offer its presenter: a Context for requests and
 * navigation, plus callbacks for loading end, flight, route, error, stopped service and
 * subscription states.
 */
package com.norsabex.android.msky.app.flight.presenter;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cFlightRoute;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;

public interface FlightDetailContract {
    interface View2 {
        Context getContext();

        void hideLoading();

        void showFlight(S2cFlightStatusBean flight);

        void showRoute(S2cFlightRoute route);

        void showError();

        void showServiceStopped();

        void showSubscribeEntry();

        void showSubId(long subId);

    }
}
