/*
 * Map entity pairing a city name with an osmdroid GeoPoint. getLatLng converts that point to an
 * AMap LatLng on each call. equals and hashCode both compare the name and the point, and two null
 * fields count as equal.
 */
package com.norsabex.android.msky.maps.entity;

import com.amap.api.maps.model.LatLng;

import org.osmdroid.util.GeoPoint;

public class City {
	private String cityName;
	
	private GeoPoint geoPoint;

	public String getCityName() {
		return cityName;
	}

	public GeoPoint getGeoPoint() {
		return geoPoint;
	}

	public LatLng getLatLng() {
		// Throws NullPointerException if no GeoPoint has been set.
		return new LatLng(geoPoint.getLatitude(),geoPoint.getLongitude());
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setGeoPoint(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Combines the fields as 31*(31*1 + nameHash) + pointHash, using 0 for a null field, so
		// equal cities always hash alike.
		result = prime * result
				+ ((cityName == null) ? 0 : cityName.hashCode());
		result = prime * result
				+ ((geoPoint == null) ? 0 : geoPoint.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so an instance of a subclass never equals a City.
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
