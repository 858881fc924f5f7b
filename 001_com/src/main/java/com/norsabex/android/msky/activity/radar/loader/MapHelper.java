package com.norsabex.android.msky.activity.radar.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norsabex.android.msky.activity.radar.RadarActivity;
import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;
import com.norsabex.android.msky.airport.radar.util.KeepFlyCalculate;
import com.norsabex.android.msky.airport.radar.util.NoneChangeStateCalculate;
import com.norsabex.android.msky.airport.radar.util.PlaneStateCalculate;

import java.util.ArrayList;
import java.util.Collection;

import org.osmdroid.views.MapView;

/**
 * 地图帮助类: moves the shown planes along their tracks. Every refresh recomputes each plane's
 * position on a worker thread and then redraws the map; the interval grows with the number of
 * planes. Before the radar is enabled (or far zoomed out, or with over 500 planes) the planes stay
 * where they are.
 */
public class MapHelper
{
    private static final int REDRAW = 1;
    private static final int RECALCULATE = 2;

    private final MapView mapView;
    private final RadarActivity activity;
    private Collection<PlaneFlyPath> paths = new ArrayList<PlaneFlyPath>();
    private int refreshDelay = Integer.MAX_VALUE;
    private Thread refreshThread;
    private boolean running;

    private final Handler refreshHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == REDRAW)
            {
                mapView.invalidate();
                if (running && refreshDelay != Integer.MAX_VALUE)
                {
                    sendEmptyMessageDelayed(RECALCULATE, refreshDelay);
                }
            }
            else if (msg.what == RECALCULATE)
            {
                startRefreshThread(paths);
            }
        }
    };

    public MapHelper(MapView mapView, RadarActivity activity)
    {
        this.mapView = mapView;
        this.activity = activity;
    }

    /** Starts moving the planes (again). */
    public void start()
    {
        running = true;
        if (paths != null && paths.size() > 0)
        {
            refresh(paths);
        }
    }

    /** Stops the refresh loop. */
    public void stop()
    {
        running = false;
        if (refreshThread != null && refreshThread.isAlive())
        {
            refreshThread.interrupt();
        }
        refreshHandler.removeCallbacksAndMessages(null);
    }

    /** The planes now shown: each gets a fresh position calculator, then the loop restarts. */
    public void setPaths(Collection<PlaneFlyPath> newPaths)
    {
        if (refreshThread != null && refreshThread.isAlive())
        {
            refreshThread.interrupt();
        }
        refreshHandler.removeMessages(RECALCULATE);
        PlaneStateCalculate calculate = activity.isRadarReady() ? new KeepFlyCalculate()
            : new NoneChangeStateCalculate();
        for (PlaneFlyPath item : newPaths)
        {
            if (item != null)
            {
                item.setCalculate(calculate);
            }
        }
        paths = newPaths;
        refresh(newPaths);
    }

    private void refresh(Collection<PlaneFlyPath> flyPaths)
    {
        refreshDelay = delayFor(flyPaths.size());
        startRefreshThread(flyPaths);
    }

    /** 根据雷达状态、地图缩放级别和航班数量设定刷新间隔 */
    int delayFor(int planeCount)
    {
        if (!activity.isRadarReady() || mapView.getZoomLevel() < 4 || planeCount > 500)
        {
            return Integer.MAX_VALUE;
        }
        if (planeCount > 400)
        {
            return 2000;
        }
        if (planeCount > 300)
        {
            return 1500;
        }
        if (planeCount > 100)
        {
            return 1000;
        }
        if (planeCount > 10)
        {
            return 500;
        }
        return 100;
    }

    private void startRefreshThread(final Collection<PlaneFlyPath> flyPaths)
    {
        refreshThread = new Thread()
        {
            @Override
            public void run()
            {
                long now = System.currentTimeMillis();
                try
                {
                    for (PlaneFlyPath item : flyPaths)
                    {
                        if (item != null && item.getCalculate() != null)
                        {
                            item.refreshState(now);
                        }
                    }
                }
                catch (RuntimeException e)
                {
                    return;
                }
                if (!isInterrupted())
                {
                    refreshHandler.sendEmptyMessage(REDRAW);
                }
            }
        };
        refreshThread.start();
    }
}
