/*
 * Maps a start coordinate onto a screen rectangle for a stored offline trail. The constructor
 * loads the trail and takes the start from the given strings or from the trail's first point. It
 * snaps that start to the nearest trail point, then projects it to pixels using the trail's
 * bounding box. The steps must run in that order, since the pixel position needs the bounds, the
 * snapped point and the scale.
 */
package com.norsabex.android.msky.offline.util;

import android.graphics.Rect;
import android.text.TextUtils;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.c2s.S2cOfflineTrail;

import java.util.List;

public class TrailCoordinateMapper {

    private static String tag = "OfflineTrailHelper";
    private float lonMin;
    private float lonMax;
    private float latMin;
    private float latMax;
    private float startLat;
    private float startLon;
    private float scale;
    private float pixelX;
    private float pixelY;
    private Rect screenRect;
    private S2cOfflineTrail trail;

    /**
     * Unparsable or null text is logged and counted as 0.
     */
    private float parseFloatOrZero(String num) {
        float v = 0.0f;
        try {
            v = Float.parseFloat(num);
        } catch (Exception e) {
            SystemLog.error(tag, e);
        }
        return v;
    }

    /**
     * A trail must be stored for packageName and filename, and an empty default needs at least one
     * trail point; otherwise this throws.
     */
    public TrailCoordinateMapper(Rect screenRect, String defaultLat, String defaultLon, String packageName, String filename) {
        this.screenRect = screenRect;
        trail = OfflineUtil.getOfflineTrail(packageName, filename);
        if (!TextUtils.isEmpty(defaultLat)) {
            startLat = parseFloatOrZero(defaultLat);
        } else {
            startLat = parseFloatOrZero(trail.getBoaLonLat().get(0).getLat());
        }
        if (!TextUtils.isEmpty(defaultLon)) {
            startLon = parseFloatOrZero(defaultLon);
        } else {
            startLon = parseFloatOrZero(trail.getBoaLonLat().get(0).getLon());
        }

        computeBounds();
        findNearestPoint();
        scale = computeScale();
        if (isInsideBounds()) {
            computePixelPosition();
        }
    }

    private void computeBounds() {
        lonMin = parseFloatOrZero(trail.getLonMin());
        lonMax = parseFloatOrZero(trail.getLonMax());
        latMin = parseFloatOrZero(trail.getLatMin());
        latMax = parseFloatOrZero(trail.getLatMax());
    }

    /**
     * Picks the trail point with the smallest straight-line distance in degrees; an empty point
     * list leaves the start at 0, 0.
     */
    private void findNearestPoint() { 
        float tmpStartLat = 0.0f;
        float tmpStartLon = 0.0f;
        float minDistance = 0.0f;

        List<S2cOfflineTrail.BoaLonLatBean> list = trail.getBoaLonLat();
        for (int i = 0; i < list.size(); i++) {
            float pointLat = parseFloatOrZero(list.get(i).getLat());
            float pointLon = parseFloatOrZero(list.get(i).getLon());
            float distance = distance(startLon, startLat, pointLon, pointLat);

            if (i == 0) {
                tmpStartLat = pointLat;
                tmpStartLon = pointLon;
                minDistance = distance;
            } else if (distance < minDistance) {
                tmpStartLat = pointLat;
                tmpStartLon = pointLon;
                minDistance = distance;
            }
        }
        startLat = tmpStartLat;
        startLon = tmpStartLon;
    }

    private float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    /**
     * Gives pixels per degree of longitude across the rectangle's width. Latitude uses the same
     * factor, so one degree spans the same pixels on both axes.
     */
    private float computeScale() {
        return (float) (screenRect.right - screenRect.left) / (lonMax - lonMin);
    }

    private boolean isInsideBounds() {
        if (startLat < latMin) {
            return false;
        }
        if (startLat > latMax) {
            return false;
        }
        if (startLon < lonMin) {
            return false;
        }
        if (startLon > lonMax) {
            return false;
        }
        return true;
    }

    /**
     * Y grows downward, so latitude is measured down from latMax. With rect width 1000, left 0,
     * top 0 and longitude 100 to 102, scale is 500, and lon 101, lat 30.5 under latMax 31 maps to
     * (500, 250). For a point outside the bounds this is skipped and both values stay 0.
     */
    private void computePixelPosition() {
        pixelX = (startLon - lonMin) * scale + screenRect.left;
        pixelY = (latMax - startLat) * scale + screenRect.top;
    }

    public float getPixelX() {
        return pixelX;
    }

    public float getPixelY() {
        return pixelY;
    }
}
