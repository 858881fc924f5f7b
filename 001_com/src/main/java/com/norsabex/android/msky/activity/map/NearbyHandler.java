package com.norsabex.android.msky.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.constant.ConstNet;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarByKeyType;

/**
 * The nearby search's answer (67): handed back to the map as the bundle "list" (the answer as
 * "data", the search as "request"), and the list closes.
 */
class NearbyHandler extends Handler {
	private final LocationListActivityNew activity;

	NearbyHandler(LocationListActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != ConstNet.REQ_mapbarnear || !(msg.obj instanceof S2cMapBarByKeyType)) {
			return;
		}
		Bundle list = new Bundle();
		list.putSerializable("data", (S2cMapBarByKeyType) msg.obj);
		list.putSerializable("request", activity.request);
		Intent result = new Intent();
		result.putExtra("list", list);
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
