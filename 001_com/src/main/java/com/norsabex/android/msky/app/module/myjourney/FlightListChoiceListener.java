package com.norsabex.android.msky.app.module.myjourney;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;

/** One of several flights found (listed as "city-city") chosen: its details open. */
class FlightListChoiceListener implements MaterialDialog.ListCallback {
    private final AddTravelByFlightnumActivity activity;

    FlightListChoiceListener(AddTravelByFlightnumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        activity.openDetails(new S2cSearchFlyByCode[]{activity.flyByCodes[position]});
    }
}
