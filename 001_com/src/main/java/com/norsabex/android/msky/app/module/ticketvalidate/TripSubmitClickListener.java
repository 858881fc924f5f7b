package com.norsabex.android.msky.app.module.ticketvalidate;

import android.view.View;

/**
 * Click on the view that TripCheckActivity$$ViewBinder binds to submit: hands the click to the screen.
 */
class TripSubmitClickListener implements View.OnClickListener {
    private final TripCheckActivity target;

    TripSubmitClickListener(TripCheckActivity$$ViewBinder<?> binder, TripCheckActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.submit();
    }
}
