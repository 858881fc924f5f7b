package com.norsabex.android.msky.activity.map;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mapbar.android.maps.OverlayItem;

/**
 * 选中图层: the pin set on the POI of ItemizedOverlayDemo that has the focus.
 */
class ItemOverlay {
	private final Drawable marker;
	OverlayItem focusedItem;

	ItemOverlay(Context context, ItemizedOverlayDemo demo, Drawable marker) {
		this.marker = marker;
	}

	/**
	 * Puts the focus on the given item (null takes it away).
	 */
	void setFocus(OverlayItem item) {
		focusedItem = item;
	}
}
