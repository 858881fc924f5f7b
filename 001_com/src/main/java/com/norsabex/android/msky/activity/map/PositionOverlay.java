package com.norsabex.android.msky.activity.map;

import com.mapbar.android.maps.GeoPoint;

/**
 * The route's start or end point, drawn with the given image (icon_start / icon_end).
 */
class PositionOverlay {
	final GeoPoint point;
	final int imageId;

	PositionOverlay(AirportBusMap map, GeoPoint point, int imageId) {
		this.point = point;
		this.imageId = imageId;
	}
}
