/*
 * Uses the same bounding-box logic as GdMapDispose but builds an osmdroid GeoPoint centre; x
 * values act as latitude and y values as longitude.
 */
package com.norsabex.android.msky.app.entity;

import org.osmdroid.util.GeoPoint;

public class MapDispose {
    protected double maxX, minX, maxY, minY;

    /**
     * @return the maxKil
     */
    public int getMaxKil() {
        return maxKil;
    }

    /**
     * @param maxKil the maxKil to set
     */
    public void setMaxKil(int maxKil) {
        this.maxKil = maxKil;
    }

    private int maxKil;

    /**
     * Takes the midpoint of each axis. For example, x from 30 to 40 and y from 110 to 120 give
     * (35, 115); bounds that were never set give (0, 0).
     */
    public GeoPoint getCenter() {
        return new GeoPoint((maxX + minX) / 2, (maxY + minY) / 2);
    }

    public void setMaxX(double maxX) {
        this.maxX = maxX;
    }

    public void setMaxY(double maxY) {
        this.maxY = maxY;
    }

    public void setMinX(double minX) {
        this.minX = minX;
    }

    public void setMinY(double minY) {
        this.minY = minY;
    }

    /**
     * The thresholds are checked from the widest down, so a span of 55 returns 2 before the lower
     * tests run. Spans of 30 or less, including unset bounds, return 5.
     */
    public int getZoom() {
        double latSub = maxX - minX;
        double lonSub = maxY - minY;
        if (latSub > 50 || lonSub > 50) {
            return 2;
        } else if (latSub > 40 || lonSub > 40) {
            return 3;
        } else if (latSub > 30 || lonSub > 30) {
            return 4;
        } else {
            return 5;
        }
    }

}
