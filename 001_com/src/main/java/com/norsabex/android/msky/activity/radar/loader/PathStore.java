package com.norsabex.android.msky.activity.radar.loader;

import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;
import com.norsabex.android.msky.airport.radar.s2c.PlanePosition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 航线数据存储: the flight paths the radar has loaded, by flight number. A new flight is kept with
 * its positions; for a known one only later positions are added.
 */
public class PathStore
{
    private final Map<String, PlaneFlyPath> pathsByFlightNo = new HashMap<String, PlaneFlyPath>();

    public synchronized void save(String flightNo, PlaneFlyPath path)
    {
        PlaneFlyPath known = pathsByFlightNo.get(flightNo);
        List<PlanePosition> more = path.getPlanePositionList();
        if (known == null)
        {
            // A new flight needs at least one position: its first time is the base of the flying clock.
            if (more != null && more.size() > 0)
            {
                path.setBaseFlyTime(more.get(0).getTime());
                path.setStartFlyTime(System.currentTimeMillis());
                pathsByFlightNo.put(flightNo, path);
            }
            return;
        }
        if (more == null)
        {
            return;
        }
        List<PlanePosition> positions = known.getPlanePositionList();
        if (positions == null)
        {
            positions = new ArrayList<PlanePosition>();
            known.setPlanePositionList(positions);
        }
        if (positions.isEmpty())
        {
            positions.addAll(more);
            return;
        }
        PlanePosition last = positions.get(positions.size() - 1);
        for (PlanePosition item : more)
        {
            if (item != null && item.getTime() > last.getTime())
            {
                positions.add(item);
            }
        }
    }

    public synchronized void saveAll(Map<String, PlaneFlyPath> paths)
    {
        if (paths != null)
        {
            for (Map.Entry<String, PlaneFlyPath> entry : paths.entrySet())
            {
                save(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Adds the whole track of a known flight (its detail answer), kept in time order. */
    public synchronized void savePath(String flightNo, List<PlanePosition> track)
    {
        PlaneFlyPath path = pathsByFlightNo.get(flightNo);
        if (path == null || track == null)
        {
            return;
        }
        List<PlanePosition> positions = path.getPlanePositionList();
        if (positions == null)
        {
            positions = new ArrayList<PlanePosition>();
            path.setPlanePositionList(positions);
        }
        for (PlanePosition item : track)
        {
            if (item != null && !positions.contains(item))
            {
                positions.add(item);
            }
        }
        Collections.sort(positions, new Comparator<PlanePosition>()
        {
            @Override
            public int compare(PlanePosition lhs, PlanePosition rhs)
            {
                return Double.compare(lhs.getTime(), rhs.getTime());
            }
        });
    }

    /** The stored paths of these flights; an unknown flight number is skipped. */
    public synchronized Collection<PlaneFlyPath> getPaths(Set<String> flightNos)
    {
        List<PlaneFlyPath> paths = new ArrayList<PlaneFlyPath>(flightNos.size());
        for (String flightNo : flightNos)
        {
            PlaneFlyPath path = pathsByFlightNo.get(flightNo);
            if (path != null)
            {
                paths.add(path);
            }
        }
        return paths;
    }
}
