package com.norsabex.android.msky.app.flight.presenter;

import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;

/**
 * What the flight detail page does when a part of a flight card is tapped. The cards (binders)
 * call it; FlightDetailActivity answers. Airport tags: 0 departure, 1 arrival, 2 stop,
 * 3 alternate, 4 return. Indoor map indexes: 0 gate, 1 check-in counter, 2 baggage carousel.
 */
public interface FlightStatusCallback {
    void onLineUpClick(S2cFlightStatusBean flight);

    void onRouteClick(S2cFlightStatusBean flight);

    void onPunctualityClick(S2cFlightStatusBean flight);

    void onAirportClick(String airportCode, int tag);

    void onPreFlightClick(S2cFlightStatusBean flight);

    void onPerformPlaneClick(S2cFlightStatusBean flight);

    void onSeatMapClick(S2cFlightStatusBean flight);

    void onIndoorMapClick(S2cFlightStatusBean flight, int index);

    void onTimeWindowClick(S2cFlightStatusBean.FlightTimeWindow window);
}
