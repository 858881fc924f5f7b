package com.norsabex.android.msky.app.common.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Drags FlightMapMessageLayout's pages with the finger; a fling turns to the next page (finger
 * moving left) or the previous one (moving right), and the lifted finger is then not snapped
 * again.
 */
class FlightMapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final FlightMapMessageLayout layout;

    FlightMapGestureListener(FlightMapMessageLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        layout.scrollBy((int) distanceX, 0);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean turned = velocityX < 0 ? layout.scrollToNext() : layout.scrollToPrevious();
        layout.ignoreNextUp = turned;
        return turned;
    }
}
