/*
 * Centers a map on one search result passed as an S2cMapBarByKeyType in the "data" extra, then
 * adds a DrawableOverlay with a default icon and an ItemOverlay, focusing the ItemOverlay on the
 * DrawableOverlay's first item. The overlays are added whether or not that extra is present.
 */
package com.norsabex.android.msky.activity.map;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarByKeyType;

import com.mapbar.android.maps.MapActivity;
import com.mapbar.android.maps.MapView;
import com.norsabex.android.msky.R;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.util.CommonUtil;

public class ItemizedOverlayDemo extends MapActivity {

	/** 地图View */
	MapView mapView;

	/** 地图控制器 */
	com.mapbar.android.maps.MapController mapController;
	com.mapbar.android.maps.GeoPoint centerPoint;
	ItemOverlay itemOverlay;
	Drawable markerDrawable;
	int selectedIndex = 0;
	Drawable defaultIcon = null;
	
	S2cMapBarByKeyType mapInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.itemizedoverlay);
		
		// Assumes the intent has extras; only the lookup of "data" is guarded.
		if(getIntent().getExtras().getSerializable("data")!=null){
			mapInfo = (S2cMapBarByKeyType) getIntent().getExtras().getSerializable("data");
		}

		mapView = (MapView) findViewById(R.id.map);
		mapView.showBuiltInControls();

		mapController = mapView.getController();
		
		// A missing index extra reads as 0.
		selectedIndex = getIntent().getExtras().getInt("index");
		
		// Without a "data" extra the map keeps its own centre and zoom.
		if (mapInfo != null) {
			Logger.debug("ItemizedOverlayDemo.onCreate x=","x="+CommonUtil.parseNumber(mapInfo.getPinfox())+" y="+CommonUtil.parseNumber(mapInfo.getPinfoy()));
			// pinfox becomes the second GeoPoint argument and pinfoy the first, each scaled by 1E6
			// and cut to int, so a pinfox of 116.5 gives 116500000.
			int centerPofinty = (int) (CommonUtil.parseNumber(mapInfo.getPinfox())* 1E6);
			int centerPofintx = (int) (CommonUtil.parseNumber(mapInfo.getPinfoy())* 1E6);
			centerPoint = new com.mapbar.android.maps.GeoPoint(centerPofintx, centerPofinty);
			mapController.setCenter(centerPoint);
			mapController.setZoom((int) CommonUtil.parseNumber(mapInfo.getPinfoscale()));
		}
	
		defaultIcon = getResources().getDrawable(R.drawable.position_defout);
		defaultIcon.setBounds(0, 0, defaultIcon.getIntrinsicWidth(), defaultIcon.getIntrinsicHeight());
		DrawableOverlay overlay = new DrawableOverlay(this,defaultIcon);
		this.mapView.getOverlays().add(overlay);
	
		markerDrawable = getResources().getDrawable(R.drawable.pindown_blue);
		itemOverlay = new ItemOverlay(this, this, markerDrawable);
		mapView.getOverlays().add(itemOverlay);
		// The DrawableOverlay must hold at least one item before focus is set, since getItem(0) is
		// read.
		itemOverlay.setFocus(overlay.getItem(0));
		

	 
	}
	
 
		
	 
}
