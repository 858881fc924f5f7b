package com.norsabex.android.msky.app.module.radar;

import android.view.MotionEvent;
import android.view.View;

/** Touches on the radar's flight panel stay there (the map under it does not move). */
class MapTouchListener implements View.OnTouchListener {
    private final GdRadarActivity activity;

    MapTouchListener(GdRadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
