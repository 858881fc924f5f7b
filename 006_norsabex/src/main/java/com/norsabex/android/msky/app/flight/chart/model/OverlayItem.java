/*
 * Names an AMap LatLngBounds region, optionally with a description, and can carry the
 * GroundOverlay drawn for it; the fields are public, so getters and direct access read the same
 * values.
 */
package com.norsabex.android.msky.app.flight.chart.model;

import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.LatLngBounds;

public class OverlayItem {

	public String name = null;

	public GroundOverlay overlay;

	/**
	 * 目标名称
	 */
	public String getName() {
		return name;
	}

	public String description;

	/**
	 * bounds边界
	 */
	public LatLngBounds getBounds() {
		return bounds;
	}

	public LatLngBounds bounds;

	public OverlayItem(String name, LatLngBounds bounds) {
		this.name = name;
		this.bounds = bounds;
	}

	public OverlayItem(String name, LatLngBounds bounds, String description) {
		this.name = name;
		this.bounds = bounds;
		this.description = description;
	}

	public GroundOverlay getOverlay() {
		return overlay;
	}

	/**
	 * Neither constructor sets overlay, so it stays null until this is called.
	 */
	public void setOverlay(GroundOverlay overlay) {
		this.overlay = overlay;
	}
}
