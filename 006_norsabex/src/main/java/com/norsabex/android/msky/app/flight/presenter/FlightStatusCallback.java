package com.norsabex.android.msky.app.flight.presenter;

import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;

/**
 * Receives one flight status bean per display section; showFlightStatusAt and showNotice also
 * carry a position or index.
 */
public interface FlightStatusCallback {
    void showTimeWindow(S2cFlightStatusBean.FlightTimeWindow timeWindow);

    void showFlightStatus(S2cFlightStatusBean flightStatusBean);

    void showFlightStatusAt(S2cFlightStatusBean flightStatusBean, int pos);

    void showNotice(String notice, int index);

    void showFlightInfo(S2cFlightStatusBean flightStatusBean);

    void showShareInfo(S2cFlightStatusBean flightStatusBean);

    void showSubscribed(S2cFlightStatusBean flightStatusBean);

    void showContacts(S2cFlightStatusBean flightStatusBean);

    void showRouteInfo(S2cFlightStatusBean flightStatusBean);
}
