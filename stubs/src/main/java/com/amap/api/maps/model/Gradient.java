// Stand-in for the AMap maps SDK (not served): the colours of a heat map, from cold to hot.
package com.amap.api.maps.model;

public class Gradient {
    private final int[] colors;
    private final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        if (colors == null || startPoints == null || colors.length != startPoints.length || colors.length == 0) {
            throw new IllegalArgumentException("colors and startPoints must be non-empty and of the same length");
        }
        this.colors = colors.clone();
        this.startPoints = startPoints.clone();
    }
}
