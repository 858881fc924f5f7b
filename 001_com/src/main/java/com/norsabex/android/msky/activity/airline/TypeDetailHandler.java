package com.norsabex.android.msky.activity.airline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Plane type detail answer (100043, id 43): its picture is loaded; the loaded picture (bytes
 * under "response_data") is then shown.
 */
class TypeDetailHandler extends Handler {
	private final PlaneTypeImageActivity activity;

	TypeDetailHandler(PlaneTypeImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		if (msg.what == 43) {
			PlaneTypeImageActivity.refreshPlaneDetailView(activity, data);
		} else if (data != null && data.getByteArray("response_data") != null) {
			PlaneTypeImageActivity.dealWithPlaneImage(activity, data);
		}
	}
}
