package com.norsabex.android.msky.airport.s2c;

import java.io.Serializable;

/**
 * A special service of the airport home, opened as a web page: its title (value) and the
 * page's parameters (pm, the URL).
 */
public class SpecialServiceList implements Serializable {

    private static final long serialVersionUID = 1L;

    private String value;
    private AirportService.Pm pm;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public AirportService.Pm getPm() {
        return pm;
    }

    public void setPm(AirportService.Pm pm) {
        this.pm = pm;
    }
}
