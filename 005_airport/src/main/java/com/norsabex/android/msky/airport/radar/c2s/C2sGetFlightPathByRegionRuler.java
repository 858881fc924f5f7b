package com.norsabex.android.msky.airport.radar.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request for the paths of the flights inside a map region: left longitude (longitude1), top latitude (latitude1), right longitude (longitude2), bottom latitude (latitude2).
 */
public class C2sGetFlightPathByRegionRuler implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private double longitude1;
    private double latitude1;
    private double longitude2;
    private double latitude2;

    public double getLongitude1() {
        return longitude1;
    }

    public void setLongitude1(double longitude1) {
        this.longitude1 = longitude1;
    }

    public double getLatitude1() {
        return latitude1;
    }

    public void setLatitude1(double latitude1) {
        this.latitude1 = latitude1;
    }

    public double getLongitude2() {
        return longitude2;
    }

    public void setLongitude2(double longitude2) {
        this.longitude2 = longitude2;
    }

    public double getLatitude2() {
        return latitude2;
    }

    public void setLatitude2(double latitude2) {
        this.latitude2 = latitude2;
    }
}
