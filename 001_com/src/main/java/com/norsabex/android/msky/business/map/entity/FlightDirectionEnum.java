/*
 * Classifies the course from one point to a second point. East or west is decided by the shorter
 * way round the longitude circle, north or south by plain latitude order, and FLAT covers a tie in
 * either case. The LatLng overloads first convert both points through latLngCastToMapPoint and
 * then use the MapPoint versions.
 */
package com.norsabex.android.msky.business.map.entity;

import com.amap.api.maps.model.LatLng;

/** 
 * 航线方向枚举 
 */
public enum FlightDirectionEnum
{

    WEST_TO_EAST, EAST_TO_WEST, NORTH_TO_SOUTH, SOUTH_TO_NORTH, FLAT;

    public static FlightDirectionEnum getDirectionEW(LatLng p1, LatLng p2)
    {
        return getDirectionEW(latLngCastToMapPoint(p1), latLngCastToMapPoint(p2));
    }

    public static FlightDirectionEnum getDirectionNS(LatLng p1, LatLng p2)
    {
        return getDirectionNS(latLngCastToMapPoint(p1), latLngCastToMapPoint(p2));
    }

    public static FlightDirectionEnum getDirectionEW(MapPoint p1, MapPoint p2)
    {
        double d;
        if (p1.lng < p2.lng)
        {
            d = p2.lng - p1.lng;
        }
        else
        {
            // 跨越经度边界时补足一周
            d = 360 - p1.lng + p2.lng;
        }
        // d is how far p2 lies east of p1, from 0 to 360. For example, 350 to 10 gives 20. Equal
        // longitudes give 360 and so EAST_TO_WEST. Exactly 180 gives FLAT.
        if (d < 180)
        {
            return WEST_TO_EAST;
        }
        else if (d > 180)
        {
            return EAST_TO_WEST;
        }
        else
        {
            return FLAT;
        }

    }

    /**
     * Latitude has no wraparound, so it is compared directly, and equal latitudes give FLAT.
     */
    public static FlightDirectionEnum getDirectionNS(MapPoint p1, MapPoint p2)
    {
        if (p1.lat > p2.lat)
        {
            return NORTH_TO_SOUTH;
        }
        else if (p1.lat < p2.lat)
        {
            return SOUTH_TO_NORTH;
        }
        else
        {
            return FLAT;
        }
    }

    /**
     * Adding 180 moves longitude from -180..180 onto 0..360, so -120 becomes 60. Both points are
     * shifted by the same amount, so their difference and their order are kept.
     */
    public static MapPoint latLngCastToMapPoint(LatLng latlng)
    {
        return new MapPoint(latlng.latitude, latlng.longitude + 180);
    }
}
