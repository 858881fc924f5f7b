package com.norsabex.android.msky.activity.map;

import android.graphics.drawable.Drawable;

import com.mapbar.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置图层 of the map service: the place picked from the POI list, with its telephone number.
 */
class LocationOverlay {
	private final Drawable marker;
	final List<OverlayItem> items = new ArrayList<OverlayItem>();
	final List<String> phones = new ArrayList<String>();

	LocationOverlay(LocationNavigateActivity activity, Drawable marker) {
		this.marker = marker;
	}

	void clearItems() {
		items.clear();
		phones.clear();
	}

	void addItem(OverlayItem item, String phone) {
		items.add(item);
		phones.add(phone);
	}
}
