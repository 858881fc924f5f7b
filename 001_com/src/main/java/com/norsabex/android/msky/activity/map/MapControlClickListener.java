package com.norsabex.android.msky.activity.map;

import android.os.Bundle;
import android.view.View;

import com.norsabex.android.msky.R;

/**
 * The map service's controls: 定位 centres the map on the last position (else on the default
 * centre), the centre button opens the nearby list, zoom in/out change the zoom level by one.
 */
class MapControlClickListener implements View.OnClickListener {
	private final LocationNavigateActivity activity;

	MapControlClickListener(LocationNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.locationButton) {
			if (activity.lastLocation != null) {
				activity.center = new com.mapbar.android.maps.GeoPoint((int) (activity.lastLocation.getLatitude() * 1E6),
						(int) (activity.lastLocation.getLongitude() * 1E6));
			}
			activity.mapController.setCenter(activity.center);
		} else if (id == R.id.MapOverlayCenter) {
			activity.showNearbyList(new Bundle());
		} else if (id == R.id.zoomInButton) {
			activity.zoomLevel++;
			activity.mapController.setZoom(activity.zoomLevel);
		} else if (id == R.id.zoomOutButton) {
			activity.zoomLevel--;
			activity.mapController.setZoom(activity.zoomLevel);
		}
	}
}
