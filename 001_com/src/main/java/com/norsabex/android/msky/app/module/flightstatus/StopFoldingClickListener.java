package com.norsabex.android.msky.app.module.flightstatus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** A stopover's folding row shows or hides its details; the arrow turns with it. */
class StopFoldingClickListener implements View.OnClickListener {
    private final FlightDetailActivityNew activity;
    private final LinearLayout detailLayout;
    private final ImageView arrow;

    StopFoldingClickListener(FlightDetailActivityNew activity, LinearLayout detailLayout, ImageView arrow) {
        this.activity = activity;
        this.detailLayout = detailLayout;
        this.arrow = arrow;
    }

    @Override
    public void onClick(View v) {
        boolean show = detailLayout.getVisibility() != View.VISIBLE;
        detailLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        arrow.setRotation(show ? 180f : 0f);
    }
}
