/*
 * Mutable chart point with float x and y coordinates and an optional text label, which stays null
 * when the two-argument constructor is used.
 */
package com.norsabex.charts;

public class ChartPoint {
    public float x;
    public float y;
    public String label;

    public ChartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public ChartPoint(float x, float y, String label) {
        this.x = x;
        this.y = y;
        this.label = label;
    }

    //--------------Getters---------------


    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public String getLabel() {
        return label;
    }
}
