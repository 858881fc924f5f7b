package com.norsabex.android.msky.activity.myjourney;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norsabex.android.msky.dialog.ProgressUtil;

/** The trip was added (1005): the waiting ends, the user is told and the screen closes with RESULT_OK. */
class MainHandler extends Handler {

	private final AddTravelDetailsActivity activity;

	MainHandler(AddTravelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1005) {
			return;
		}
		ProgressUtil.dismissProgress();
		Toast.makeText(activity.getApplicationContext(), "行程添加成功", Toast.LENGTH_SHORT).show();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
