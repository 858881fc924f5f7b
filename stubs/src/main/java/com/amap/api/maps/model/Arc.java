// Stand-in for the AMap maps SDK (not served): an arc kept by the in-memory AMap stand-in.
package com.amap.api.maps.model;

import java.util.Collection;

public class Arc {
    private final Collection<? super Arc> owner;
    private final ArcOptions options;
    private boolean visible = true;

    public Arc(ArcOptions options, Collection<? super Arc> owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getStart() {
        return options.start;
    }

    public LatLng getEnd() {
        return options.end;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        if (owner != null) owner.remove(this);
    }
}
