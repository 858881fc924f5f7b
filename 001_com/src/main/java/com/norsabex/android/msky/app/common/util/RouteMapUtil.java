package com.norsabex.android.msky.app.common.util;

import android.content.Context;

import com.braranor.android.lib.common.entity.TravelFilter;
import com.norsabex.android.msky.app.entity.GdMapDispose;
import com.norsabex.android.msky.business.map.RouteLoader;
import com.norsabex.android.msky.business.map.entity.MyPair;

import java.util.Collections;
import java.util.Map;

/**
 * The personal route map's data for one year ("" or null: every year): the stored trips counted per
 * city pair, with the map bounds set on mapDispose (the route map's loader does the work).
 */
public final class RouteMapUtil {
    private RouteMapUtil() {
    }

    public static Map<MyPair, Integer> buildRouteMap(Context context, GdMapDispose mapDispose, String year) {
        TravelFilter filter = new TravelFilter();
        filter.setYears(Collections.singletonList(year == null ? "" : year));
        return RouteLoader.loadRoutes(context, mapDispose, filter);
    }
}
