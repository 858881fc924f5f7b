package com.norsabex.android.msky.activity.map;

import com.mapbar.android.maps.s;

/**
 * One straight piece of the route between two points, in the given colour (red driving, green
 * riding, brown walking).
 */
class SegmentOverlay {
	final s start;
	final s end;
	final int color;

	SegmentOverlay(AirportBusMap map, s start, s end, int color) {
		this.start = start;
		this.end = end;
		this.color = color;
	}
}
