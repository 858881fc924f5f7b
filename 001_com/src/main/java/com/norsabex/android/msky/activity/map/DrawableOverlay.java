package com.norsabex.android.msky.activity.map;

import android.graphics.drawable.Drawable;

import com.mapbar.android.maps.OverlayItem;
import com.mapbar.android.maps.GeoPoint;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarByKeyTypeSub;
import com.norsabex.android.msky.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * POI图层: one item per POI of ItemizedOverlayDemo's data, in the list's order, named and addressed
 * as the POI; positions are y/x scaled by 1E6 as the screen's centre.
 */
class DrawableOverlay {
	private final Drawable icon;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	DrawableOverlay(ItemizedOverlayDemo demo, Drawable icon) {
		this.icon = icon;
		if (demo.mapInfo != null && demo.mapInfo.getParray() != null) {
			for (S2cMapBarByKeyTypeSub poi : demo.mapInfo.getParray()) {
				int y = (int) (CommonUtil.parseNumber(poi.getPitemy()) * 1E6);
				int x = (int) (CommonUtil.parseNumber(poi.getPitemx()) * 1E6);
				items.add(new OverlayItem(new GeoPoint(y, x), poi.getPitemname(), poi.getPitemaddress()));
			}
		}
	}

	/**
	 * The item at the given index, or null when there is none.
	 */
	OverlayItem getItem(int index) {
		return index < items.size() ? items.get(index) : null;
	}
}
