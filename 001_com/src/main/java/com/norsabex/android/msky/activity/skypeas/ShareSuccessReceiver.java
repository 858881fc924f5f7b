package com.norsabex.android.msky.activity.skypeas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/** A WeChat or Weibo share of the exchange went through: the user is told, and listening ends. */
class ShareSuccessReceiver extends BroadcastReceiver {
	private final SkypeasExchangeDetailsShowActivity activity;

	ShareSuccessReceiver(SkypeasExchangeDetailsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(activity.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
		activity.unregisterShareReceiver();
	}
}
