package com.norsabex.android.msky.bean;

import com.norsabex.android.msky.maps.entity.HotPoint;

import org.osmdroid.util.GeoPoint;

/**
 * One point of interest of the indoor map: a stored hot point (name, kind, place) as the indoor
 * screens read it from MapDataManager.
 */
public class PoiInfo extends HotPoint {

	public PoiInfo(String name, String kind, GeoPoint point) {
		super(name, kind, point);
	}

	/** The point's place on the indoor map. */
	public GeoPoint getPoint() {
		return getGetOpint();
	}
}
