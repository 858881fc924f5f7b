package com.norsabex.android.msky.app.module.flightsubscribe;

import android.view.View;

/** The back arrow closes FlightAttentionMemoActivity. */
class BackClickListener implements View.OnClickListener {
    private final FlightAttentionMemoActivity activity;

    BackClickListener(FlightAttentionMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
