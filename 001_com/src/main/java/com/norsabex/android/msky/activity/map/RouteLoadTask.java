package com.norsabex.android.msky.activity.map;

import android.os.AsyncTask;

import com.norsabex.android.msky.bean.RouteSegment;
import com.norsabex.android.msky.locale.BoardingPassDao;

import java.util.Map;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.PathOverlay;

/**
 * Loads the route map: the flown trips of the chosen year ("year" extra) from the phone's trip
 * store, counted per route, then draws each route as a great-circle line (wider the more often it was flown).
 */
class RouteLoadTask extends AsyncTask<Void, Void, Map<RouteSegment, Integer>>
{
    private final RouteMap map;

    RouteLoadTask(RouteMap map)
    {
        this.map = map;
    }

    @Override
    protected Map<RouteSegment, Integer> doInBackground(Void... params)
    {
        String year = map.getIntent().getStringExtra("year");
        return map.routeData.countRoutes(BoardingPassDao.getInstance(map.getApplicationContext())
            .getCompletedTravelsByYear(year));
    }

    @Override
    protected void onPostExecute(Map<RouteSegment, Integer> counts)
    {
        if (map.isFinishing() || map.mapView == null)
        {
            return;
        }
        map.seatCounts = counts;
        for (Map.Entry<RouteSegment, Integer> entry : counts.entrySet())
        {
            GeoPoint from = map.routeData.getCityPoint(entry.getKey().getFromCity());
            GeoPoint to = map.routeData.getCityPoint(entry.getKey().getToCity());
            PathOverlay line = new PathOverlay(0xff078cf2, map);
            line.getPaint().setStrokeWidth(Math.min(12f, 3f + entry.getValue()));
            line.addGreatCircle(from, to);
            map.mapView.getOverlays().add(line);
        }
        map.mapView.invalidate();
        RouteMap.markLoaded(map);
    }
}
