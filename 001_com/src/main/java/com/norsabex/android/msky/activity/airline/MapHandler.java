package com.norsabex.android.msky.activity.airline;

import android.os.Handler;
import android.os.Message;

/** Plane model map answer (200141, id 141): its html is shown, or the plane picture asked for. */
class MapHandler extends Handler {
	private final PlaneTypeImageActivity activity;

	MapHandler(PlaneTypeImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		PlaneTypeImageActivity.showPlaneModelMap(activity, msg.getData());
	}
}
