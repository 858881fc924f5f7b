package com.norsabex.android.msky.activity.checkin;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Button chosen in FFCManualMakeupMileage's makeup success dialog: the first ("返回查看") opens the
 * makeup records (FFCMileageListActivity, type 1) and closes the entry form; the second ("继续添加")
 * stays on it.
 */
class ManualMakeupResultHandler extends Handler {
	private final FFCManualMakeupMileage activity;

	ManualMakeupResultHandler(FFCManualMakeupMileage activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.getData() != null && msg.getData().getInt("button") == 1) {
			Intent intent = new Intent(activity, FFCMileageListActivity.class);
			intent.putExtra("type", FFCMileageListActivity.TYPE_MAKEUP);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
