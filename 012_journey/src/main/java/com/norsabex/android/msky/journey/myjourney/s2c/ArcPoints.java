/*
 * Holds the values for drawing one arc on an AMap map: the start, center and end points, an angle
 * in degrees, the isEast flag and a color. Each value is set once in the constructor and then only
 * read, since the class has no setters.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import com.amap.api.maps.model.LatLng;

/**
 * 画弧所需的坐标点
 *
 */
public class ArcPoints {
    private LatLng start;
    private LatLng center;
    private LatLng end;
    private float angleDegree;
    private boolean isEast;
    private int color;

    /**
     * Argument order differs from field order: isEast comes before angleDegree.
     */
    public ArcPoints(LatLng start, LatLng center, LatLng end, boolean isEast, float angleDegree, int color) {
        this.start = start;
        this.center = center;
        this.end = end;
        this.isEast = isEast;
        this.angleDegree = angleDegree;
        this.color = color;
    }

    public boolean isEast() {
        return isEast;
    }

    public float getAngleDegree() {
        return angleDegree;
    }

    public LatLng getStart() {
        return start;
    }

    public LatLng getCenter() {
        return center;
    }

    public LatLng getEnd() {
        return end;
    }

    public int getColor() {
        return color;
    }
}
