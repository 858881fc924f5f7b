package com.norsabex.android.msky.airport.s2c;

import java.io.Serializable;

/**
 * A basic service of the airport home: the page code it opens (jumpPage) and that page's
 * parameters (pm, a web page's URL).
 */
public class BaseServiceList implements Serializable {

    private static final long serialVersionUID = 1L;

    private String jumpPage;
    private AirportService.Pm pm;

    public String getJumpPage() {
        return jumpPage;
    }

    public void setJumpPage(String jumpPage) {
        this.jumpPage = jumpPage;
    }

    public AirportService.Pm getPm() {
        return pm;
    }

    public void setPm(AirportService.Pm pm) {
        this.pm = pm;
    }
}
