package com.norsabex.android.msky.airport.c2s;

import java.io.Serializable;

/**
 * The template parameter (JSON) that opens the airport notice page: the airport's three-letter
 * code, under "airportCode" or, as older templates write it, "airPort", and the notice index.
 */
public class AirportParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String airportCode;
    private String airPort;
    private int index;

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public String getAirPort() {
        return airPort;
    }

    public void setAirPort(String airPort) {
        this.airPort = airPort;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
