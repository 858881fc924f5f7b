/*
 * Picks a zoom level from the bounding box kept in the MapDispose base (minX..maxX, minY..maxY).
 * It grades the latitude span and the longitude span separately on falling thresholds, then
 * returns the smaller of the two levels.
 */
package com.norsabex.android.msky.app.entity;

/**
 * 雷达图相关信息保存的实体
 *
 */
public class RadarMapDispose extends MapDispose {
    
    @Override
    public int getZoom() {
        double lon = maxX - minX;
        double lat = maxY - minY;

        int nLatZoomLevel = 5;
        int nLonZoomLevel = 5;

        if (lat > 43.0D) {
            nLatZoomLevel = 5;
        } else if (lat > 7.7D) {
            nLatZoomLevel = 6;
        } else if (lat > 5.5D) {
            nLatZoomLevel = 7;
        } else if (lat > 2.7D) {
            nLatZoomLevel = 8;
        } else if (lat > 1.3D) {
            nLatZoomLevel = 9;
        } else {
            // Spans of 1.3 or less, including zero or a negative span from swapped bounds, get
            // level 10.
            nLatZoomLevel = 10;
        }

        if (lon > 60.0D)
            nLonZoomLevel = 5;
        else if (lon > 12.6D)
            nLonZoomLevel = 6;
        else if (lon > 8.8D)
            nLonZoomLevel = 7;
        else if (lon > 4.0D)
            nLonZoomLevel = 8;
        else if (lon > 1.9D)
            nLonZoomLevel = 9;
        else {
            nLonZoomLevel = 10;
        }

        // The smaller level wins. For example, a lat span of 6.0 gives 7 and a lon span of 13.0
        // gives 6, so 6 is returned.
        return nLatZoomLevel > nLonZoomLevel ? nLonZoomLevel : nLatZoomLevel;

    }

}
