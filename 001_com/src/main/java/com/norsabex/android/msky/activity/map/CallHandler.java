package com.norsabex.android.msky.activity.map;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * The place's call dialog (LocationInfo.callDialogType): its second button, 拨打, dials the number.
 */
class CallHandler extends Handler {
	private final LocationInfo activity;

	CallHandler(LocationInfo activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == LocationInfo.callDialogType && msg.getData().getInt("button") == 2
				&& activity.phoneNumber != null) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.phoneNumber)));
		}
	}
}
