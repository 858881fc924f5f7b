// Stand-in for the AMap maps SDK (not served): a polyline kept by the in-memory AMap stand-in.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Polyline {
    private final Collection<? super Polyline> owner;
    private List<LatLng> points;
    private float width;
    private int color;
    private boolean visible;
    private boolean dottedLine;

    public Polyline(PolylineOptions options, Collection<? super Polyline> owner) {
        this.owner = owner;
        this.points = new ArrayList<LatLng>(options.points);
        this.width = options.width;
        this.color = options.color;
        this.visible = options.visible;
        this.dottedLine = options.dottedLine;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
    }

    public void remove() {
        if (owner != null) owner.remove(this);
    }
}
