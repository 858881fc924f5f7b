/*
 * Base for strategies that work out a plane's state along a PlaneFlyPath at a given system time.
 * Subclasses supply calculate and getStartPositionIndex and use the helpers here for heading,
 * reusable map points and the refresh timestamp.
 */
package com.norsabex.android.msky.airport.radar.util;

import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;
import com.norsabex.android.msky.airport.radar.s2c.PlanePosition;
import com.vividsolutions.jts.geom.Coordinate;

import java.io.Serializable;

import org.osmdroid.util.GeoPoint;

public abstract class PlaneStateCalculate implements Serializable
{
    private static final long serialVersionUID = -4262271320934567112L;
    /**
     * Scratch coordinates shared by every instance and overwritten on each getDegree call, so
     * getDegree calls must not overlap across threads. Because they are static, they are not part
     * of the serialized state.
     */
    private static final Coordinate startCoordinate = new Coordinate();
    private static final Coordinate endCoordinate = new Coordinate();

    /**
     * 计算飞机状态
     */
    public abstract void calculate(PlaneFlyPath planeFlyPath, long systemTime);

    /**
     * 得到飞机起始位置的索引
     */
    public abstract int getStartPositionIndex(PlaneFlyPath planeFlyPath, long systemTime);

    protected float getDefaultDegree(PlanePosition planePosition)
    {
        float degree = 0;
        try
        {
            // Any parse failure, including a null or non-numeric direction, leaves the heading at
            // 0. For example, "270.5" yields 270.5.
            degree = Float.parseFloat(planePosition.getDirection());
        }
        catch (Exception e)
        {

        }
        return degree;
    }

    public void initData(PlaneFlyPath planeFlyPath)
    {
        planeFlyPath.setLastRefreshTime(System.currentTimeMillis());
    }

    /**
     * 计算两点之间的角度
     */
    protected float getDegree(PlanePosition startPlanePosition, PlanePosition endPlanePosition)
    {
        // Latitude goes on x and longitude on y, so the JTS angle is atan2(dLon, dLat) in degrees:
        // 0 heading north, 90 east, 180 south and -90 west. From (30,120) to (31,121) the result
        // is 45.
        startCoordinate.x = startPlanePosition.getLatitude();
        startCoordinate.y = startPlanePosition.getLongitude();
        endCoordinate.x = endPlanePosition.getLatitude();
        endCoordinate.y = endPlanePosition.getLongitude();
        return (float) com.vividsolutions.jts.algorithm.Angle.toDegrees(com.vividsolutions.jts.algorithm.Angle.angle(startCoordinate, endCoordinate));
    }

    protected GeoPoint getGeoPoint(PlanePosition planePosition, GeoPoint geoPoint)
    {
        return getGeoPoint(planePosition.getLatitude(), planePosition.getLongitude(), geoPoint);
    }

    protected GeoPoint getGeoPoint(double latitude, double longitude, GeoPoint geoPoint)
    {
        if (geoPoint == null)
        {
            geoPoint = new GeoPoint(latitude, longitude);
        }
        else
        {
            // An existing point is overwritten in place and returned, so no new object is
            // allocated. The cast truncates toward zero, so 39.9042 becomes 39904200
            // micro-degrees.
            geoPoint.setLatitudeE6((int) (latitude * 1e6));
            geoPoint.setLongitudeE6((int) (longitude * 1e6));
        }
        return geoPoint;
    }
}
