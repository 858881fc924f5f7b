// Stand-in for the AMap maps SDK (not served): a change of the camera, applied by AMap.moveCamera/animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final int NEW_POSITION = 0;
    static final int CHANGE_TARGET = 1;
    static final int ZOOM_TO = 2;
    static final int ZOOM_BY = 3;
    static final int BOUNDS = 4;

    final int kind;
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;
    final CameraPosition position;

    CameraUpdate(int kind, LatLng target, float zoom, LatLngBounds bounds, int padding, CameraPosition position) {
        this.kind = kind;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
        this.position = position;
    }
}
