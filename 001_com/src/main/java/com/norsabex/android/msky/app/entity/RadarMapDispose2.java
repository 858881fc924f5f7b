/*
 * Applies the same zoom grading as RadarMapDispose to the bounds held by the GdMapDispose base.
 * Each span is bucketed into levels 5 to 10, and the lower of the two levels is returned.
 */
package com.norsabex.android.msky.app.entity;

/**
 * 雷达图相关信息保存的实体2
 *
 */
public class RadarMapDispose2 extends GdMapDispose {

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

        // For example, a lat span of 2.0 yields 9 and a lon span of 70 yields 5, so 5 is returned.
        return nLatZoomLevel > nLonZoomLevel ? nLonZoomLevel : nLatZoomLevel;

	    }

	}
