package com.norsabex.android.msky.app.module.flightstatus;

import android.content.DialogInterface;
import android.content.Intent;

import com.norsabex.android.msky.app.module.setting.MessageSettingsActivity;

/**
 * "确定" to turning message push back on: the message settings open (request 859); their
 * RESULT_OK brings the subscription question back (onActivityResult).
 */
class SubscribeConfirmListener implements DialogInterface.OnClickListener {
    private final FlightDetailActivityNew activity;

    SubscribeConfirmListener(FlightDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(activity, MessageSettingsActivity.class), 859);
    }
}
