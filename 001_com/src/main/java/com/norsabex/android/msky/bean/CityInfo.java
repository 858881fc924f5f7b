package com.norsabex.android.msky.bean;

import org.osmdroid.util.GeoPoint;

/** A city of the static data: its name and its place on the map (null when the data holds none). */
public class CityInfo
{
    private final String name;
    private final GeoPoint point;

    public CityInfo(String name, GeoPoint point)
    {
        this.name = name;
        this.point = point;
    }

    public String getName()
    {
        return name;
    }

    public String getCityName()
    {
        return name;
    }

    public GeoPoint getPoint()
    {
        return point;
    }

    public GeoPoint getGeoPoint()
    {
        return point;
    }
}
