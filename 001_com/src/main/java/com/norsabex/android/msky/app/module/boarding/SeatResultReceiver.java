package com.norsabex.android.msky.app.module.boarding;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Boarding result broadcast ("com.braranor.boardingResult") for PrepaidSeatMap: a good result (or none given) closes the page with RESULT_OK. */
class SeatResultReceiver extends BroadcastReceiver {
    private final PrepaidSeatMap owner;

    SeatResultReceiver(PrepaidSeatMap owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("result", true)) {
            owner.setResult(Activity.RESULT_OK);
            owner.finish();
        }
    }
}
