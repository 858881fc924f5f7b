/*
 * Keeps the latest position fix and derives ground speed and heading by comparing it with the fix
 * stored by saveLastState. update stores the raw coordinates and altitude, then rebuilds
 * currentPoint and recomputes speed and bearing; the getters format those values for display.
 * Callers are expected to call update, read the values, then saveLastState, so the next update
 * measures against this fix. Until saveLastState has run once, previousPoint is null and speed and
 * bearing both come out 0.
 */
package com.norsabex.android.msky.offline;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.text.DecimalFormat;

/**
 * Holds the latest fix and derives speed and bearing from the previous one. Call saveLastState after
 * reading so the next update compares against this fix.
 */
public class LocationInfo {
    private double latitude;
    private double longitude;
    private double altitude;
    private double speed;
    private double bearing;
    private LatLng currentPoint;
    private LatLng previousPoint;
    /* 上次的方向 */
    private double lastBearing;
    private double lastAltitude;
    private double lastSpeed;
    /**
     * Static, so it is shared by every LocationInfo instance; it holds the last accepted speed,
     * not a distance, and is the fallback calculateSpeed returns for rejected values.
     */
    private static double lastDistance = 0;

    private int limit = 2000;

    public void update(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        recompute();
    }

    public String getLatLngText() {
        DecimalFormat df = new DecimalFormat("#.00");
        StringBuilder sb = new StringBuilder();
        // Longitude comes before latitude, each with two decimals and a hemisphere letter chosen
        // by its sign, joined by a full-width comma; for example 116.4, 39.9 gives
        // "116.40°E，39.90°N".
        sb.append(df.format(longitude))
                .append("°")
                .append(longitude >= 0 ? "E" : "W")
                .append("，")
                .append(df.format(latitude))
                .append("°")
                .append(latitude >= 0 ? "N" : "S");
        return sb.toString();
    }

    /**
     * currentPoint must be rebuilt first because both calculations read it; previousPoint stays
     * unchanged until saveLastState.
     */
    private void recompute() {
        currentPoint = new LatLng(latitude, longitude);
        speed = calculateSpeed();
        bearing = calculateBearing();
    }

    public void saveLastState() {
        previousPoint = currentPoint;
        lastBearing = bearing;
        lastAltitude = altitude;
        lastSpeed = speed;
    }

    /**
     * The "#" pattern rounds to a whole number, while speedValueText truncates: 18.7 gives "19"
     * here and "18" there.
     */
    public String getSpeedText() {
        DecimalFormat df = new DecimalFormat("#");
        return df.format(speed);
    }

    public String speedValueText() {
        return (int) speed + "";
    }

    public String getAltitudeText() {
        if (altitude == 0.0) {
            return "0m";
        }
        return (int) (altitude) + "m";
    }

    public String getAngleText() {
        if (bearing == 0.0) {
            return "0°";
        }
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(bearing) + "°";

    }

    public LatLng getCurrentLatLng() {
        return currentPoint;
    }

    public LatLng getLastLatLng() {
        return previousPoint;
    }


    private double calculateBearing() {
        double bearing = 0;
        if (currentPoint != null && previousPoint != null) {
            // Despite their names, lat1 and lat2 hold the current and previous longitudes and
            // long1 and long2 the latitudes, all in radians, so deltaLong is the longitude
            // difference.
            double lat1 = Math.toRadians(currentPoint.longitude);
            double lat2 = Math.toRadians(previousPoint.longitude);
            double long1 = Math.toRadians(currentPoint.latitude);
            double long2 = Math.toRadians(previousPoint.latitude);
            double deltaLong = lat1 - lat2;

            double y = Math.sin(deltaLong) * Math.cos(long1);
            double x = Math.cos(long2) * Math.sin(long1) - Math.sin(long2)
                    * Math.cos(long1) * Math.cos(deltaLong);
            // This is the initial great-circle bearing from the previous point to the current one,
            // in degrees clockwise from north, between -180 and 180.
            bearing = Math.atan2(y, x);

            bearing = Math.toDegrees(bearing);
            // An exact 0, from heading due north or from having no previous point, skips the
            // mirroring below, which would otherwise turn it into 360.
            if (bearing == 0) {
                bearing = 0;
            } else {
                // Negative angles are shifted into 0–360 and then mirrored, so the stored value
                // runs counterclockwise from north: due east gives 90, stored as 270; due west
                // gives -90, then 270, stored as 90.
                if (bearing < 0) {
                    bearing = bearing + 360;
                }
                bearing = 360 - bearing;
            }

        }
        return bearing;
    }

    public float getAngle() {
        return (float) bearing;

    }

    /**
     * The heading of getAngle in radians (counterclockwise from north).
     */
    public float getRadian() {
        return (float) Math.toRadians(bearing);
    }

    public float getLastAngle() {
        return (float) lastBearing;
    }

    public double getVerticalSpeed() {
        // The altitude change since saveLastState, divided by the same 2 that calculateSpeed
        // applies to distance; 110 m after 100 m gives 5.
        return (altitude- lastAltitude)/2;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getSpeed() {
        return speed;
    }

    public double getLastSpeed() {
        return lastSpeed;
    }

    /**
     * 根据与上一个点的距离计算速度，过大的值视为 GPS 漂移，沿用上次的结果
     */
    private double calculateSpeed() {
        double speed = 0.0;
        if (currentPoint != null && previousPoint != null) {
            // calculateLineDistance returns metres; halving it and multiplying by 3.6, the
            // metres-per-second to kilometres-per-hour factor, turns 10 m into 5 and then 18.
            float distance = AMapUtils.calculateLineDistance(currentPoint,
                    previousPoint);
            speed = distance / 2;
            speed *= 3.6;
        }

        // GPS 过滤点
        if (speed > 1200) {
            speed = lastDistance;
        } else {
            lastDistance = speed;
        }

        return speed;
    }

}
