// Stand-in for the AMap maps SDK (not served): what a polyline is made from.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    final List<LatLng> points = new ArrayList<LatLng>();
    float width = 10f;
    int color = 0xFF000000;
    boolean dottedLine;
    boolean geodesic;
    boolean visible = true;
    float zIndex;
    BitmapDescriptor customTexture;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions add(LatLng... morePoints) {
        for (LatLng point : morePoints) points.add(point);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> morePoints) {
        for (LatLng point : morePoints) points.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
