package com.norsabex.android.msky.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** The reminders were kept (1): said so, and the screen closes. */
class ReminderHandler extends Handler {
	private final ReminderActivity activity;

	ReminderHandler(ReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Toast.makeText(activity, "设置已保存", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
