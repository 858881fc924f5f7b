// Stand-in for the AMap maps SDK (not served): a tile overlay kept by the in-memory AMap stand-in.
package com.amap.api.maps.model;

import java.util.Collection;

public class TileOverlay {
    private final Collection<? super TileOverlay> owner;
    private final TileProvider tileProvider;
    private boolean visible;

    public TileOverlay(TileOverlayOptions options, Collection<? super TileOverlay> owner) {
        this.owner = owner;
        this.tileProvider = options.tileProvider;
        this.visible = options.visible;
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
