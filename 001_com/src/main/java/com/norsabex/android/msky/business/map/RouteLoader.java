package com.norsabex.android.msky.business.map;

import android.content.Context;

import com.braranor.android.lib.common.entity.City;
import com.braranor.android.lib.common.entity.TravelFilter;
import com.braranor.android.lib.common.s2c.S2cTravel;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.norsabex.android.msky.app.entity.GdMapDispose;
import com.norsabex.android.msky.business.map.entity.MyPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The route map's data: the stored visible trips that the trip list's filter selects (no filter: all
 * trips), counted per departure/arrival city pair, and the map bounds around those cities (X is the
 * latitude, Y the longitude, as GdMapDispose.getCenter reads them). Trips whose city has no stored
 * coordinates are left out.
 */
public final class RouteLoader {
    private static final int TRIP_VISIBLE = 1;

    private RouteLoader() {
    }

    public static Map<MyPair, Integer> loadRoutes(Context context, GdMapDispose mapDispose, TravelFilter filter) {
        Map<MyPair, Integer> routes = new HashMap<MyPair, Integer>();
        S2cTravel travel = SqliteActivityAdapter.getInstance().getTravels(withDefaults(filter), TRIP_VISIBLE);
        S2cTravelSub[] trips = travel == null ? null : travel.getPtraveldata();
        if (trips == null) {
            return routes;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (S2cTravelSub trip : trips) {
            if (trip == null) {
                continue;
            }
            City beg = StaticDataCitycodeAdapter.getCityXY(trip.getPbegaddress());
            City end = StaticDataCitycodeAdapter.getCityXY(trip.getPendaddress());
            if (beg == null || end == null) {
                continue;
            }
            MyPair pair = new MyPair(beg, end);
            Integer count = routes.get(pair);
            routes.put(pair, count == null ? 1 : count + 1);
            for (City city : new City[]{beg, end}) {
                double lat = city.getGeoPoint().getLatitude();
                double lng = city.getGeoPoint().getLongitude();
                minLat = Math.min(minLat, lat);
                maxLat = Math.max(maxLat, lat);
                minLng = Math.min(minLng, lng);
                maxLng = Math.max(maxLng, lng);
            }
        }
        if (!routes.isEmpty()) {
            mapDispose.setMinX(minLat);
            mapDispose.setMaxX(maxLat);
            mapDispose.setMinY(minLng);
            mapDispose.setMaxY(maxLng);
        }
        return routes;
    }

    /** getTravels reads the first year and the first airline; a missing list means "any" (""). */
    private static TravelFilter withDefaults(TravelFilter filter) {
        TravelFilter result = new TravelFilter();
        result.setYears(firstOrAny(filter == null ? null : filter.getYears()));
        result.setAirlines(firstOrAny(filter == null ? null : filter.getAirlines()));
        return result;
    }

    private static List<String> firstOrAny(List<String> values) {
        List<String> result = new ArrayList<String>();
        result.add(values == null || values.isEmpty() || values.get(0) == null ? "" : values.get(0));
        return result;
    }
}
