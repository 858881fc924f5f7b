package com.norsabex.android.msky.airport.radar.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * One flight on the radar (asked for by its flight number): its path and route, its times, plane
 * and progress, or the error why there is none.
 */
public class S2cGetFlightPathByFlightNoRuler implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    /** the plane's reported path */
    private PlaneFlyPath flightPath;
    /** the cities of the route, in order */
    private List<CityPosition> cityPath;
    private String flightNo;
    private String departureTime;
    /** "预计" or "实际": how departureTime is known */
    private String departureTimeType;
    private String arrivalTime;
    /** the same for arrivalTime */
    private String arrivalTimeType;
    /** minutes of flight */
    private String flightTime;
    private String status;
    /** the plane type */
    private String equipmentCode;
    /** the plane's age in years */
    private String equipmentAge;
    /** kilometres, "--" when unknown */
    private String flightDistance;
    /** how much of the flight is done, 0 to 1 */
    private double flightProcess;
    /** why no path came, empty when one did */
    private String error;

    public PlaneFlyPath getFlightPath() {
        return flightPath;
    }

    public List<CityPosition> getCityPath() {
        return cityPath;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getDepartureTimeType() {
        return departureTimeType;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getArrivalTimeType() {
        return arrivalTimeType;
    }

    public String getFlightTime() {
        return flightTime;
    }

    public String getStatus() {
        return status;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public String getEquipmentAge() {
        return equipmentAge;
    }

    public String getFlightDistance() {
        return flightDistance;
    }

    public double getFlightProcess() {
        return flightProcess;
    }

    public String getError() {
        return error;
    }
}
