/*
 * Pairs a city name with an osmdroid GeoPoint, gives equality and hashing based on those two
 * fields, and converts the point to an AMap LatLng.
 */
package com.norsabex.android.msky.app.entity;

import com.amap.api.maps.model.LatLng;

import org.osmdroid.util.GeoPoint;

public class City {

    private String cityName;
    private GeoPoint geoPoint;
    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Combines the two fields with multiplier 31, and a null field counts as 0. Two cities
        // whose fields are both null therefore get the same hash and are also equal, which keeps
        // the hash consistent with equals.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cityName == null) ? 0 : cityName.hashCode());
        result = prime * result + ((geoPoint == null) ? 0 : geoPoint.hashCode());

        return result;
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes, so an instance of a subclass never equals a City, even when its
        // fields match.
        if (getClass() != obj.getClass())
            return false;
        City other = (City) obj;
        if (cityName == null) {
            if (other.cityName != null)
                return false;
        } else if (!cityName.equals(other.cityName))
            return false;
        if (geoPoint == null) {
            if (other.geoPoint != null)
                return false;
        } else if (!geoPoint.equals(other.geoPoint))
            return false;
        return true;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    /**
     * Needs geoPoint to be set; with null it throws NullPointerException. Each call builds a new
     * LatLng.
     */
    public LatLng getLatLng() {
        return new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
    }
}
