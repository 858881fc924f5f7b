package com.norsabex.android.msky.activity.skypeas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/** A WeChat or Weibo share of the invite code went through: the user is told, and listening ends. */
class InviteShareResultReceiver extends BroadcastReceiver {
    private final InviteActivity activity;

    InviteShareResultReceiver(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(activity.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
        activity.unregisterShareReceiver();
    }
}
