package com.norsabex.android.msky.activity.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.norsabex.android.msky.R;

/**
 * The route map's buttons: back; share (the share choices as the route map offers them: the Weibo
 * types 1 and 2 share a picture of the map through the mosaic editor, SMS 3 and the chooser 4 the
 * text); SMS; locate (back to the start); public transport / driving (the route asked for anew);
 * plan 1 / plan 2 of the public transport answer.
 */
class ClickListener implements View.OnClickListener {
	private final AirportBusMap map;

	ClickListener(AirportBusMap map) {
		this.map = map;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_main) {
			map.finishAndReturn();
		} else if (id == R.id.share_main) {
			new AlertDialog.Builder(map).setItems(R.array.sharedialog_items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					int type = which + 1;
					if (type == 1 || type == 2) {
						map.shareScreenshot(type);
					} else {
						map.handleShareAction(type);
					}
				}
			}).create().show();
		} else if (id == R.id.sms_main) {
			map.handleShareAction(3);
		} else if (id == R.id.locate_main) {
			if (map.startPoint != null && map.startPoint.indexOf(',') > 0) {
				map.mapController.setCenter(AirportBusMap.parsePoint(map.startPoint));
			}
		} else if (id == R.id.buicon) {
			AirportBusMap.routeMode = 1;
			map.startRouteQuery();
		} else if (id == R.id.driveicon) {
			AirportBusMap.routeMode = 0;
			map.startRouteQuery();
		} else if (id == R.id.route_1) {
			BusRouteHandler.showPlan(map, 0);
		} else if (id == R.id.route_2) {
			BusRouteHandler.showPlan(map, 1);
		}
	}
}
