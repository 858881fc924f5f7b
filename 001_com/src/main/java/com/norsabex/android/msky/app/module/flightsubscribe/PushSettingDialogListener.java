package com.norsabex.android.msky.app.module.flightsubscribe;

import android.content.DialogInterface;

import com.norsabex.android.msky.business.Flight;

/** OK of FasterSubRearchResultActivity's "push is off" question: opens the message push settings (request 859, as the newer result page does). */
class PushSettingDialogListener implements DialogInterface.OnClickListener {
    private final FasterSubRearchResultActivity activity;

    PushSettingDialogListener(FasterSubRearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Flight.goToMessageSetting(activity, 859);
    }
}
