package com.norsabex.android.msky.app.module.skypeas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/** A WeChat or Weibo share of the exchange went through: the user is told, and listening ends. */
class ShareResultReceiver extends BroadcastReceiver {
    private final SkypeasExchangeDetailsActivityNew activity;

    ShareResultReceiver(SkypeasExchangeDetailsActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(activity.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
        activity.unregisterShareReceiver();
    }
}
