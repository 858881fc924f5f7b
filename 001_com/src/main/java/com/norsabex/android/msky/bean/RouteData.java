package com.norsabex.android.msky.bean;

import cn.hx.msky.mob.p1.s2c.data.S2cTravel;
import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

import com.norsabex.android.msky.locale.AirlineNameHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.osmdroid.util.GeoPoint;

/**
 * 航线行程图的数据: the routes of the user's flown trips, each with how often it was flown, and the
 * map places of their cities. Trips whose cities have no stored place are left out.
 */
public class RouteData
{
    private final Map<String, GeoPoint> cityPoints = new HashMap<String, GeoPoint>();
    private final Map<String, String> cityNames = new HashMap<String, String>();

    /** Counts the flights of each route among the trips. */
    public Map<RouteSegment, Integer> countRoutes(S2cTravel travels)
    {
        Map<RouteSegment, Integer> counts = new LinkedHashMap<RouteSegment, Integer>();
        if (travels == null || travels.getPtraveldata() == null)
        {
            return counts;
        }
        for (S2cTravelSub travel : travels.getPtraveldata())
        {
            String from = travel.getPbegcity();
            String to = travel.getPendcity();
            if (from == null || to == null || from.equals(to) || getCityPoint(from) == null
                || getCityPoint(to) == null)
            {
                continue;
            }
            RouteSegment segment = new RouteSegment(from, to);
            Integer count = counts.get(segment);
            counts.put(segment, count == null ? 1 : count + 1);
        }
        return counts;
    }

    /** The stored place of a city, looked up once; null when unknown. */
    public synchronized GeoPoint getCityPoint(String cityCode)
    {
        if (!cityPoints.containsKey(cityCode))
        {
            CityInfo city = AirlineNameHelper.getCity(cityCode);
            cityPoints.put(cityCode, city.getPoint());
            cityNames.put(cityCode, city.getName());
        }
        return cityPoints.get(cityCode);
    }

    public synchronized String getCityName(String cityCode)
    {
        getCityPoint(cityCode);
        return cityNames.get(cityCode);
    }
}
