package com.norsabex.android.msky.activity.airline;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/** The airline telephones' call dialog (id 100): its first button dials the number chosen. */
class DialHandler extends Handler {
	private final AirlineDetailActivity activity;
	String pendingPhone;

	DialHandler(AirlineDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			if (msg.getData().getInt("button") == 1 && pendingPhone != null) {
				activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pendingPhone)));
			}
			pendingPhone = null;
		}
	}
}
