package com.norsabex.android.msky.activity.map;

import android.graphics.drawable.Drawable;

import com.mapbar.android.maps.aq;

import java.util.ArrayList;
import java.util.List;

/**
 * 机场图层: one item, the airport that AirportMap centres on, drawn with the given icon.
 */
class IconOverlay {
	private final Drawable icon;
	private final List<aq> items = new ArrayList<aq>();

	IconOverlay(AirportMap map, Drawable icon) {
		this.icon = icon;
		if (map.centerPoint != null) {
			items.add(new aq(map.centerPoint, "", ""));
		}
	}

	/**
	 * The item at the given index, or null when there is none.
	 */
	aq b(int index) {
		return index < items.size() ? items.get(index) : null;
	}
}
