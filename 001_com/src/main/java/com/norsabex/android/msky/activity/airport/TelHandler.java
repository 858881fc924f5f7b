package com.norsabex.android.msky.activity.airport;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/** The airport telephones' call dialog (id 100): "呼叫" dials the number chosen. */
class TelHandler extends Handler {
	private final AirportDetailActivity activity;
	String pendingPhone;

	TelHandler(AirportDetailActivity activity) {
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
