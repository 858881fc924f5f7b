package com.norsabex.android.msky.activity.map;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Network positions for the map service: each becomes the last position and the map's centre; the
 * city there is asked for while none is known.
 */
class NetworkLocationListener implements LocationListener {
	private final LocationNavigateActivity activity;

	NetworkLocationListener(LocationNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location == null || activity.mapController == null) {
			return;
		}
		activity.lastLocation = location;
		activity.center = new com.mapbar.android.maps.GeoPoint((int) (location.getLatitude() * 1E6),
				(int) (location.getLongitude() * 1E6));
		activity.mapController.setCenter(activity.center);
		if (activity.cityInfo == null) {
			activity.requestNearbyData();
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
