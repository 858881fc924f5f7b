// Stand-in for the Mapbar maps SDK (com.mapbar.android.maps, not served).
// The map view: a plain FrameLayout that draws no map; showBuiltInControls() turns on the built-in
// controls (none are drawn).
package com.mapbar.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final MapController controller = new MapController();
    private final List<Object> overlays = new ArrayList<Object>();
    private final Projection projection = new Projection();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public List<Object> getOverlays() {
        return overlays;
    }

    public Projection getProjection() {
        return projection;
    }

    public void showBuiltInControls() {
    }
}
