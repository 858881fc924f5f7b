/*
 * Holds one trip's flight details as strings: flight number, departure date, airports, terminals,
 * scheduled times, ticket number, mileage and airline. It has getters only, so nothing in the
 * class assigns the fields; they stay null unless filled from outside the setter path, such as by
 * Java deserialization.
 */
package com.norsabex.android.msky.app;

import java.io.Serializable;

public class WearTripDetail implements Serializable {
    private String flightNo;
    private String deptFlightDate;
    private String deptAirportName;
    private String destAirportName;
    private String deptTerminal;
    private String destTerminal;
    private String etd;
    private String eta;
    private String tktNo;
    /**
     * Kept as a String, so any mileage arrives as ready-made text with no numeric checks.
     */
    private String totalMilage;
    private String airline;

    public String getFlightNo() {
        return flightNo;
    }

    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    public String getDeptAirportName() {
        return deptAirportName;
    }

    public String getDestAirportName() {
        return destAirportName;
    }

    public String getDeptTerminal() {
        return deptTerminal;
    }

    public String getDestTerminal() {
        return destTerminal;
    }

    public String getEtd() {
        return etd;
    }

    public String getEta() {
        return eta;
    }

    public String getTktNo() {
        return tktNo;
    }

    public String getTotalMilage() {
        return totalMilage;
    }

    public String getAirline() {
        return airline;
    }
}
