package com.norsabex.android.msky.app.module.homepage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Refresh broadcast (ServiceListActivity.serviceAction, sent by the web page after a service change): loads the list again. */
class ServiceListRefreshReceiver extends BroadcastReceiver {
    private final ServiceListActivity activity;

    ServiceListRefreshReceiver(ServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ServiceListActivity.serviceAction.equals(intent.getAction())) {
            activity.presenter.initialized(activity.extraParameter);
        }
    }
}
