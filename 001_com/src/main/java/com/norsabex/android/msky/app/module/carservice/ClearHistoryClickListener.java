package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

/** "Clear history" bar of CarServiceSelectAddressActivity: deletes the city's address history. */
class ClearHistoryClickListener implements View.OnClickListener {
    private final CarServiceSelectAddressActivity activity;

    ClearHistoryClickListener(CarServiceSelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestDeleteHistory();
    }
}
