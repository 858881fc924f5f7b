/*
 * Requests every flight inside the visible map rectangle and keeps polling while the radar is on.
 * startRequest either reads the current screen corners or uses bounds set once through
 * setMapBounds, sends them as two longitude/latitude corners, and passes the response to the
 * activity. needsRefresh compares the stored corner with the current one, so the caller can tell
 * when the map has moved.
 */
package com.norsabex.android.msky.airport.radar.util;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.norsabex.android.msky.airport.radar.GdRadarActivity;
import com.norsabex.android.msky.airport.radar.c2s.C2sGetFlightPathByRegionRuler;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class RegionFlightPathRequest implements RadarRequest {
	/**
	 * The default covers the whole longitude range and latitudes from 81 down to -81; reset
	 * restores it.
	 */
	private double[] viewBounds = new double[] { -181, 81, 181, -81 };// 显示边界,依次为左经度,上纬度,右经度,下纬度
	private int viewWidth;
	private int viewHeight;
	private boolean boundsChanged;
	private GdRadarActivity activity;
	private MapView mapView;

	public RegionFlightPathRequest(GdRadarActivity activity, MapView mapView,
			int width, int height) {
		this.activity = activity;
		this.mapView = mapView;
		viewWidth = width;
		viewHeight = height;
	}

	/** 获取屏幕左上角和右下角的经纬度数组
	 * @return 依次为左经度,上纬度,右经度,下纬度
	 */
	public double[] getMapBounds() {
		// Corners come from projecting the screen pixels (0,0) and (viewWidth,viewHeight), so they
		// follow the size given at construction.
		LatLng leftUpPoint = mapView.getMap().getProjection()
				.fromScreenLocation(new Point(0, 0));
		LatLng rightDownPoint = mapView.getMap().getProjection()
				.fromScreenLocation(new Point(viewWidth, viewHeight));
		double latLong[] = new double[] { leftUpPoint.longitude,
				leftUpPoint.latitude, rightDownPoint.longitude,
				rightDownPoint.latitude };
		return latLong;
	}

	@Override
	public void startRequest(Handler handler) {
		handler.removeMessages(885545);
		// Bounds from setMapBounds are used for exactly one request; the next request goes back to
		// reading the screen corners.
		if(!boundsChanged){
			viewBounds = getMapBounds();
		}
		else{
			boundsChanged = false;
		}
		C2sGetFlightPathByRegionRuler ruler = new C2sGetFlightPathByRegionRuler();
		ruler.setLongitude1(viewBounds[0]);
		ruler.setLatitude1(viewBounds[1]);
		ruler.setLongitude2(viewBounds[2]);
		ruler.setLatitude2(viewBounds[3]);
		UmeHttp
				.defaultRequest()
				.pid("1060025")
				.data(ruler)
				.request(
						new RequestCallback<S2cGetFlightPathByRegionRuler>(
								activity, false) {
							public void onRequestSuccess(
									S2cGetFlightPathByRegionRuler response,
									boolean bln) {
								if (TextUtils.isEmpty(response.getError())) {
									activity.showPlaneCount(response
											.getPlanePathList().size());
									activity.startRegionLoad(response);
								} else {
									// Unlike the flight-number and segment requests, an error
									// response is still passed to startRegionLoad.
									activity.startRegionLoad(response);
									activity.showPlaneCount(0);
								}
							}
						});
		// With the radar off, no further poll is scheduled, so the loaded plane set stays as it
		// is.
		if(activity.isRadarEnabled()){
			handler.sendEmptyMessageDelayed(885545, 3000L);
		}
	}

	@Override
	public void restoreState(Bundle bundle) {

	}

	@Override
	public boolean needsRefresh() {
		if(boundsChanged){
			return true;
		}
		else{
			double[] theNewBounds = this.getMapBounds();
			// Compares only the top-left corner: the left longitude and the top latitude.
			return theNewBounds[0]!=viewBounds[0]||theNewBounds[1]!=viewBounds[1];
		}
	}

	public void setMapBounds(double[] bounds){
		if(bounds!=null){
			viewBounds = bounds;
			boundsChanged = true;
		}
	}
	
	@Override
	public void reset() {
		// boundsChanged is left unchanged, so a pending setMapBounds flag makes the next request
		// use these defaults instead of the screen corners.
		viewBounds = new double[] { -181, 81, 181, -81 };
	}
}
