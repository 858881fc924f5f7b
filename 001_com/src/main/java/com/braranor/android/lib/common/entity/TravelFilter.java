package com.braranor.android.lib.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The trip list filter chosen in the filter dialog: the years and the airline codes (each list's
 * first entry is the one the trip list and the trip cache filter by; "" means any).
 */
public class TravelFilter implements Serializable {

    private List<String> years;

    private List<String> airlines;

    public List<String> getYears() {
        return years;
    }

    public void setYears(List<String> years) {
        this.years = years;
    }

    public List<String> getAirlines() {
        return airlines;
    }

    public void setAirlines(List<String> airlines) {
        this.airlines = airlines;
    }
}
