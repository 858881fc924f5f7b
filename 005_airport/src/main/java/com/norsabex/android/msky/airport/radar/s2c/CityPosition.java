package com.norsabex.android.msky.airport.radar.s2c;

import java.io.Serializable;

/**
 * A city on a flight's route: its name and where it lies (latitude, longitude).
 */
public class CityPosition implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cityName;
    private double latitude;
    private double longitude;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
