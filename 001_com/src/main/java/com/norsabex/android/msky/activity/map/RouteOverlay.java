package com.norsabex.android.msky.activity.map;

import android.graphics.drawable.Drawable;

import com.mapbar.android.maps.OverlayItem;

import java.util.List;

/**
 * The route's step markers (turns, stops), drawn with the given pin.
 */
class RouteOverlay {
	private final Drawable pin;
	final List<OverlayItem> markers;

	RouteOverlay(AirportBusMap map, Drawable pin, List<OverlayItem> markers) {
		this.pin = pin;
		this.markers = markers;
	}
}
