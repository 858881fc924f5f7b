// Stand-in for the Xiaomi push SDK (not served): the receiver apps extend. No Xiaomi push service is
// here, so none of the hooks is ever called; they are empty so subclasses override only what they
// use.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(MiPushCommandMessage message) {
    }

    public void onReceivePassThroughMessage(MiPushMessage message) {
    }

    public void onNotificationMessageArrived(MiPushMessage message) {
    }
}
