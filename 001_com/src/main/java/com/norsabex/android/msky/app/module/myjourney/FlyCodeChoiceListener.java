package com.norsabex.android.msky.app.module.myjourney;

import android.content.DialogInterface;

import com.norsabex.android.msky.app.entity.s2c.data.S2cFlyCode;

/** A flight number chosen from the server's list is searched again for the chosen date. */
class FlyCodeChoiceListener implements DialogInterface.OnClickListener {
    private final AddTravelByFlightnumActivity activity;
    private final S2cFlyCode[] codes;

    FlyCodeChoiceListener(AddTravelByFlightnumActivity activity, S2cFlyCode[] codes) {
        this.activity = activity;
        this.codes = codes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.queryFlight(codes[which].getFlyCode(), activity.flightDate);
    }
}
