// Stand-in for the AMap indoor-map SDK (not served): a point of the map, in screen pixels or in
// meters, as the SDK's conversions hand it back.
package com.amap.api.im.util;

public class IMPoint {
    private final double x;
    private final double y;

    public IMPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
