package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

/**
 * A point of the cabin drawing, in pixels.
 */
public class CoordinatePoint {

    private final float x;
    private final float y;

    public CoordinatePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
