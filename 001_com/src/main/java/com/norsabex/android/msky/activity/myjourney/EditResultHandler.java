package com.norsabex.android.msky.activity.myjourney;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cUpdateTrip;

/**
 * Answer to the trip-details update (0): the screen hands the new seat, cabin and gate back to
 * its caller and closes.
 */
class EditResultHandler extends Handler {
	private final EditTravelDetailsActivity activity;

	EditResultHandler(EditTravelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0 || !(msg.obj instanceof S2cUpdateTrip)) {
			return;
		}
		Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
		Intent data = new Intent();
		data.putExtra("pid", activity.pid);
		data.putExtra("pseatnum", activity.seatNum);
		data.putExtra("pcabin", activity.cabin.toUpperCase());
		data.putExtra("pboardinggatenum", activity.gateNum);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
