// Stand-in for the Mapbar maps SDK under its obfuscated names (com.mapbar.android.*, not served).
// The map view: a plain FrameLayout that draws no map; b() its controller, e() its overlay list,
// f() its projection, m() turns on the built-in controls (none are drawn).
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

    public MapController b() {
        return controller;
    }

    public List<Object> e() {
        return overlays;
    }

    public Projection f() {
        return projection;
    }

    public void m() {
    }
}
