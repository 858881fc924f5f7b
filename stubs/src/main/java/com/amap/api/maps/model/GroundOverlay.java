// Stand-in for the AMap maps SDK (not served): a ground overlay kept by the in-memory AMap stand-in.
package com.amap.api.maps.model;

import java.util.Collection;

public class GroundOverlay {
    private final Collection<? super GroundOverlay> owner;
    private BitmapDescriptor image;
    private LatLngBounds bounds;
    private boolean visible;

    public GroundOverlay(GroundOverlayOptions options, Collection<? super GroundOverlay> owner) {
        this.owner = owner;
        this.image = options.image;
        this.bounds = options.bounds;
        this.visible = options.visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void remove() {
        if (owner != null) owner.remove(this);
    }
}
