// Stand-in for the AMap maps SDK (not served): what an arc (start, passed, end point) is made from.
package com.amap.api.maps.model;

public class ArcOptions {
    LatLng start;
    LatLng passed;
    LatLng end;
    float strokeWidth = 10f;
    int strokeColor = 0xFF000000;

    public ArcOptions point(LatLng start, LatLng passed, LatLng end) {
        this.start = start;
        this.passed = passed;
        this.end = end;
        return this;
    }

    public ArcOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public ArcOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public LatLng getStart() {
        return start;
    }

    public LatLng getEnd() {
        return end;
    }
}
