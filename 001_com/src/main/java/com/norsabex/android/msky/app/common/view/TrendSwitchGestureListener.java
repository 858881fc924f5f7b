package com.norsabex.android.msky.app.common.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A single tap slides the thumb to the other side; onDown is taken so the rest of the gesture
 * arrives.
 */
class TrendSwitchGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final TrendSwitchButton button;

    TrendSwitchGestureListener(TrendSwitchButton button) {
        this.button = button;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        button.animateToState(!button.checked);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }
}
