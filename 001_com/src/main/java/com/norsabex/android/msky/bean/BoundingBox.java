package com.norsabex.android.msky.bean;

import org.osmdroid.util.GeoPoint;

/**
 * A longitude/latitude box on the map (e.g. around a flight's two cities): its centre and the
 * largest zoom level at which it still fits on a phone screen.
 */
public class BoundingBox
{
    /** Tiles of 256 px across a screen of about 2.5 tiles. */
    private static final double SCREEN_TILES = 2.5;
    private static final int MIN_ZOOM = 2;
    private static final int MAX_ZOOM = 14;

    private double minLon;
    private double maxLon;
    private double minLat;
    private double maxLat;

    public void setMinLon(double minLon)
    {
        this.minLon = minLon;
    }

    public void setMaxLon(double maxLon)
    {
        this.maxLon = maxLon;
    }

    public void setMinLat(double minLat)
    {
        this.minLat = minLat;
    }

    public void setMaxLat(double maxLat)
    {
        this.maxLat = maxLat;
    }

    public GeoPoint getCenter()
    {
        return new GeoPoint((minLat + maxLat) / 2.0, (minLon + maxLon) / 2.0);
    }

    /**
     * At zoom z the world (360 degrees of longitude) is 2^z tiles wide; the box fits when its larger
     * span covers at most SCREEN_TILES tiles. A box of one point gets MAX_ZOOM.
     */
    public int getZoomLevel()
    {
        double span = Math.max(maxLon - minLon, maxLat - minLat);
        if (span <= 0)
        {
            return MAX_ZOOM;
        }
        int zoom = (int) Math.floor(Math.log(360.0 * SCREEN_TILES / span) / Math.log(2));
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
