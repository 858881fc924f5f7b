package com.norsabex.android.msky.app.module.flightstatus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The question before following the flight: OK follows it (1060032, scene "1"); cancel leaves it. */
class SubscribeOptionDialog implements DialogInterface.OnClickListener {
    private final Context context;
    private final FlightDetailActivityNew activity;

    SubscribeOptionDialog(Context context, FlightDetailActivityNew activity) {
        this.context = context;
        this.activity = activity;
    }

    void show() {
        new AlertDialog.Builder(context).setMessage("关注航班" + activity.flightStatus.getFlightNo() + "？")
                .setPositiveButton("确定", this).setNegativeButton("取消", null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.subscribeAttention("1");
    }
}
