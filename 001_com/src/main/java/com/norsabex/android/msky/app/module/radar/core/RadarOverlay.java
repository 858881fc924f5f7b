package com.norsabex.android.msky.app.module.radar.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.maps.MapView;
import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;
import com.norsabex.android.msky.airport.radar.util.KeepFlyCalculate;
import com.norsabex.android.msky.airport.radar.util.NoneChangeStateCalculate;
import com.norsabex.android.msky.airport.radar.util.PlaneStateCalculate;
import com.norsabex.android.msky.app.module.radar.GdRadarActivity;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Moves the radar's planes on: their positions are worked out again on a background thread and
 * the map redrawn, over and over, the sooner the fewer planes (none while the radar is not
 * permitted, the map is zoomed out below 4, or more than 500 planes show). Permitted planes keep
 * flying along their paths; otherwise they stay where they were reported.
 */
public class RadarOverlay {
    private static final int REDRAW = 1;
    private static final int RECALCULATE = 2;

    private Collection<PlaneFlyPath> paths = new ArrayList<PlaneFlyPath>();
    private int refreshDelay;
    private Thread refreshThread;
    private final MapView mapView;
    private final GdRadarActivity activity;
    private final Handler refreshHandler = new RefreshHandler(this);

    public RadarOverlay(MapView mapView, GdRadarActivity activity) {
        this.mapView = mapView;
        this.activity = activity;
    }

    /** The planes to move from now on. */
    public void setPaths(Collection<PlaneFlyPath> newPaths) {
        stop();
        PlaneStateCalculate calculate = activity.isRadarPermitted() ? new KeepFlyCalculate()
                : new NoneChangeStateCalculate();
        for (PlaneFlyPath path : newPaths) {
            if (path != null) {
                path.setCalculate(calculate);
            }
        }
        paths = newPaths;
        startRefreshing();
    }

    /** Moves the planes on again (after a pause). */
    public void start() {
        if (paths != null && paths.size() > 0) {
            startRefreshing();
        }
    }

    /** Stops moving the planes. */
    public void stop() {
        if (refreshThread != null && refreshThread.isAlive()) {
            refreshThread.interrupt();
        }
        refreshHandler.removeCallbacksAndMessages(null);
    }

    private void startRefreshing() {
        updateRefreshDelay();
        refreshThread = new RefreshThread(this, paths);
        refreshThread.start();
    }

    private void updateRefreshDelay() {
        int count = paths.size();
        if (!activity.isRadarPermitted()) {
            refreshDelay = Integer.MAX_VALUE;
        } else if (mapView.getMap() != null && mapView.getMap().getCameraPosition() != null
                && mapView.getMap().getCameraPosition().zoom < 4.0F) {
            refreshDelay = Integer.MAX_VALUE;
        } else if (count > 500) {
            refreshDelay = Integer.MAX_VALUE;
        } else if (count > 400) {
            refreshDelay = 2000;
        } else if (count > 300) {
            refreshDelay = 1500;
        } else if (count > 100) {
            refreshDelay = 1000;
        } else if (count > 10) {
            refreshDelay = 500;
        } else {
            refreshDelay = 100;
        }
    }

    /** Redraws (then waits), or works the positions out again. */
    private static final class RefreshHandler extends Handler {
        private final RadarOverlay overlay;

        RefreshHandler(RadarOverlay overlay) {
            super(Looper.getMainLooper());
            this.overlay = overlay;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REDRAW) {
                overlay.mapView.invalidate();
                sendEmptyMessageDelayed(RECALCULATE, overlay.refreshDelay);
            } else if (msg.what == RECALCULATE) {
                overlay.refreshThread = new RefreshThread(overlay, overlay.paths);
                overlay.refreshThread.start();
            }
        }
    }

    /** Works out each plane's position for now, then asks for a redraw. */
    private static final class RefreshThread extends Thread {
        private final RadarOverlay overlay;
        private final Collection<PlaneFlyPath> paths;

        RefreshThread(RadarOverlay overlay, Collection<PlaneFlyPath> paths) {
            this.overlay = overlay;
            this.paths = paths;
        }

        @Override
        public void run() {
            try {
                long now = System.currentTimeMillis();
                for (PlaneFlyPath path : paths) {
                    path.refreshState(now);
                }
                if (!isInterrupted()) {
                    overlay.refreshHandler.sendEmptyMessage(REDRAW);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
