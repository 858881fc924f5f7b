package com.norsabex.android.msky.activity.map;

import com.mapbar.android.maps.GeoPoint;

/**
 * One straight piece of the route between two points, in the given colour (red driving, green
 * riding, brown walking).
 */
class SegmentOverlay {
	final GeoPoint start;
	final GeoPoint end;
	final int color;

	SegmentOverlay(AirportBusMap map, GeoPoint start, GeoPoint end, int color) {
		this.start = start;
		this.end = end;
		this.color = color;
	}
}
