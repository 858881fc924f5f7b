package com.norsabex.android.msky.activity.map;

import android.graphics.drawable.Drawable;

import com.mapbar.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 机场图层: one item, the airport that AirportMap centres on, drawn with the given icon.
 */
class IconOverlay {
	private final Drawable icon;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	IconOverlay(AirportMap map, Drawable icon) {
		this.icon = icon;
		if (map.centerPoint != null) {
			items.add(new OverlayItem(map.centerPoint, "", ""));
		}
	}

	/**
	 * The item at the given index, or null when there is none.
	 */
	OverlayItem getItem(int index) {
		return index < items.size() ? items.get(index) : null;
	}
}
