package com.norsabex.android.msky.activity.map;

import android.graphics.drawable.Drawable;

import com.mapbar.android.maps.OverlayItem;
import com.mapbar.android.maps.GeoPoint;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarByKeyTypeSub;
import com.norsabex.android.msky.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边图层 of the map service: one item per POI of the nearby answer (the screen's poiData), which
 * also become the screen's poiItems, so that an index chosen from the list names the same POI in both.
 */
class PoiOverlay {
	private final Drawable icon;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	PoiOverlay(LocationNavigateActivity activity, Drawable icon) {
		this.icon = icon;
		activity.poiItems = activity.poiData.getParray();
		for (S2cMapBarByKeyTypeSub poi : activity.poiItems) {
			int y = (int) (CommonUtil.parseNumber(poi.getPitemy()) * 1E6);
			int x = (int) (CommonUtil.parseNumber(poi.getPitemx()) * 1E6);
			items.add(new OverlayItem(new GeoPoint(y, x), poi.getPitemname(), poi.getPitemaddress()));
		}
	}

	OverlayItem getPoiItem(int index) {
		return items.get(index);
	}
}
