package com.norsabex.android.msky.activity.map;

import android.graphics.drawable.Drawable;

import com.mapbar.android.maps.OverlayItem;

/**
 * 信息窗口 of the route map: the popup (on the given background) over one point of the route, with
 * its text.
 */
class InfoOverlay {
	private final Drawable background;
	OverlayItem popupItem;
	String popupText;

	InfoOverlay(AirportBusMap map, Drawable background) {
		this.background = background;
	}

	/** Takes the popup away. */
	void hidePopup() {
		popupItem = null;
		popupText = null;
	}

	void showPopup(OverlayItem item, String text) {
		popupItem = item;
		popupText = text;
	}
}
