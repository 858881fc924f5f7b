package com.norsabex.android.msky.app.module.flightsubscribe;

import android.view.View;

/**
 * Click on the commit button that FlightAttentionMemoActivity$$ViewBinder binds to onClick: hands the click to the screen.
 */
class MemoClickListener implements View.OnClickListener {
    private final FlightAttentionMemoActivity target;

    MemoClickListener(FlightAttentionMemoActivity$$ViewBinder<?> binder, FlightAttentionMemoActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onClick();
    }
}
