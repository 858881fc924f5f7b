package com.norsabex.android.msky.activity.radar;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;

import java.io.Serializable;

/**
 * Answer to RadarSearchByCodeActivity's flight-number search (1060027/1060026): hands the flight paths back to
 * RadarActivity, which reads them from the result's "data" extra.
 */
class CodeSearchHandler extends Handler {
	private final RadarSearchByCodeActivity activity;

	CodeSearchHandler(RadarSearchByCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof S2cGetFlightPathByRegionRuler)) {
			return;
		}
		Intent data = new Intent();
		data.putExtra("data", (Serializable) msg.obj);
		activity.setResult(RadarSearchByCodeActivity.RESULT_OK, data);
		activity.finish();
	}
}
