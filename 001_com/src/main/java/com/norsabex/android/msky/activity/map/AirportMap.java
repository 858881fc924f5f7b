/*
 * Shows one airport's position on a map: the S2cAirportxy in the "data" extra supplies center and
 * zoom, then an icon overlay is added and a marker overlay marks that overlay's first item. The
 * marker overlay is added after the icon overlay and needs it to hold at least one item.
 */
package com.norsabex.android.msky.activity.map;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportxy;

import com.mapbar.android.maps.MapActivity;
import com.mapbar.android.maps.MapView;
import com.norsabex.android.msky.R;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.util.CommonUtil;

public class AirportMap extends MapActivity{
	/** 地图View */
	MapView mapView;
	/** 地图控制器 */
	com.mapbar.android.maps.MapController mapController;
	com.mapbar.android.maps.GeoPoint centerPoint;
	MarkerOverlay markerOverlay;
	Drawable markerDrawable;
	int selectedIndex = 0;
	Drawable defaultIcon = null;
	
	S2cAirportxy airportInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserSession.currentActivity=this;
		setContentView(R.layout.itemizedoverlay);
		
		// getExtras() must be non-null. Without a "data" extra, airportInfo and centerPoint stay
		// null, and the map keeps its default zoom.
		if(getIntent().getExtras().getSerializable("data")!=null){
			airportInfo = (S2cAirportxy) getIntent().getExtras().getSerializable("data");
		}
		mapView = (MapView) findViewById(R.id.map);
		mapView.showBuiltInControls();
		mapController = mapView.getController();
		// A missing index extra reads as 0.
		selectedIndex = getIntent().getExtras().getInt("index");
		if ((airportInfo != null)) {
			Logger.debug("ItemizedOverlayDemo.onCreate x=","x="+CommonUtil.parseNumber(airportInfo.getPx())+" y="+CommonUtil.parseNumber(airportInfo.getPy()));
			// px becomes the second GeoPoint argument and py the first, each scaled by 1E6 and cut
			// to int, so a px of 116.5 gives 116500000.
			int centerPofinty = (int) (CommonUtil.parseNumber(airportInfo.getPx())* 1E6);
			int centerPofintx = (int) (CommonUtil.parseNumber(airportInfo.getPy())* 1E6);
			centerPoint = new com.mapbar.android.maps.GeoPoint(centerPofintx, centerPofinty);
		}
		mapController.setCenter(centerPoint);
		// The parsed pscale is cast to int, so any fractional part is dropped.
		if (airportInfo != null) mapController.setZoom((int) CommonUtil.parseNumber(airportInfo.getPscale()));
	
		defaultIcon = getResources().getDrawable(R.drawable.position_defout);
		defaultIcon.setBounds(0, 0, defaultIcon.getIntrinsicWidth(), defaultIcon.getIntrinsicHeight());
		IconOverlay overlay = new IconOverlay(this, defaultIcon);
		this.mapView.getOverlays().add(overlay);
	
		markerDrawable = getResources().getDrawable(R.drawable.pindown);
		markerOverlay = new MarkerOverlay(markerDrawable);
		mapView.getOverlays().add(markerOverlay);
		// getItem(0) requires the icon overlay to hold at least one item.
		markerOverlay.setMarkedItem(overlay.getItem(0));
		

	 
	}
	 
}
