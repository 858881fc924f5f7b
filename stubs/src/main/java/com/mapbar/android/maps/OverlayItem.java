// Stand-in for the Mapbar maps SDK (com.mapbar.android.maps, not served).
// An overlay item: a point with a title and a snippet.
package com.mapbar.android.maps;

public class OverlayItem {
    private final GeoPoint point;
    private final String title;
    private final String snippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }
}
