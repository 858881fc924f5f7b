package com.norsabex.android.msky.airport.s2c;

import java.io.Serializable;
import java.util.List;

/**
 * The airport page's special services: a describing line and the service tiles.
 */
public class SpecialService implements Serializable {

    private static final long serialVersionUID = 1L;

    private String describe;
    private List<AirportService> specialServiceList;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public List<AirportService> getSpecialServiceList() {
        return specialServiceList;
    }

    public void setSpecialServiceList(List<AirportService> specialServiceList) {
        this.specialServiceList = specialServiceList;
    }
}
