/*
 * Pairs a city name with an osmdroid GeoPoint and converts that point to an AMap LatLng on
 * request. It defines equality and hashing over both fields, so cities can act as set members or
 * map keys.
 */
package com.braranor.android.lib.common.entity;

import com.amap.api.maps.model.LatLng;

import org.osmdroid.util.GeoPoint;

public class City {

    private String cityName;
    private GeoPoint geoPoint;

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
     * Builds a new LatLng on each call from the GeoPoint's latitude and longitude. geoPoint must
     * be set first, or the call throws NullPointerException.
     */
    public LatLng getLatLng(){
        return new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
    }

    /**
     * Uses the same two fields as equals, null-safe, so equal cities hash alike. Changing either
     * field after a City has been used as a hash key makes it unfindable.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cityName == null) ? 0 : cityName.hashCode());
        result = prime * result + ((geoPoint == null) ? 0 : geoPoint.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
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
}
