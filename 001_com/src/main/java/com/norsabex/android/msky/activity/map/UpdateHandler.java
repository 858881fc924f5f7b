package com.norsabex.android.msky.activity.map;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.dialog.DialogUtil;

/**
 * A new route to show: the progress closes, the mode's icons are set (blue for the shown mode) and
 * the route is drawn from its start.
 */
class UpdateHandler extends Handler {
	private final AirportBusMap map;

	UpdateHandler(AirportBusMap map) {
		this.map = map;
	}

	@Override
	public void handleMessage(Message msg) {
		DialogUtil.dismissDialog();
		if (map.intentFlag == 0) {
			map.busIcon.setImageResource(R.drawable.bus_route_icon);
			map.driveIcon.setImageResource(R.drawable.drive_route_icon);
		} else {
			map.busIcon.setImageResource(R.drawable.bus_route_icon_blue);
			map.driveIcon.setImageResource(R.drawable.drive_route_icon_gray);
		}
		map.childPosition = 0;
		map.drawRoute();
	}
}
