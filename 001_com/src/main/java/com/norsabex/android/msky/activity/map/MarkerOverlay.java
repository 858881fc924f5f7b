package com.norsabex.android.msky.activity.map;

import android.graphics.drawable.Drawable;

import com.mapbar.android.maps.OverlayItem;

/**
 * 标注图层: the pin set on one item of another overlay.
 */
class MarkerOverlay {
	private final Drawable marker;
	OverlayItem markedItem;

	MarkerOverlay(Drawable marker) {
		this.marker = marker;
	}

	/**
	 * Puts the pin on the given item (null takes it away).
	 */
	void setMarkedItem(OverlayItem item) {
		markedItem = item;
	}
}
