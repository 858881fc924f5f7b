// Stand-in for the AMap maps SDK (not served): a marker that moves along points over a total time,
// telling the listener the distance still to go at each step (main-thread Handler steps).
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private static final long STEP_MS = 40;

    public interface MoveListener {
        void move(double distance);
    }

    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<LatLng>();
    private final List<Double> cumulative = new ArrayList<Double>();
    private BitmapDescriptor descriptor;
    private Marker marker;
    private MoveListener moveListener;
    private long totalDurationMs = 10000;
    private long startTime;
    private int index;
    private boolean moving;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) marker.setIcon(descriptor);
    }

    /** Seconds for the whole way. */
    public void setTotalDuration(int seconds) {
        totalDurationMs = Math.max(0, seconds) * 1000L;
    }

    public void setPoints(List<LatLng> newPoints) {
        stopMove();
        points.clear();
        cumulative.clear();
        index = 0;
        double total = 0;
        for (int i = 0; i < newPoints.size(); i++) {
            if (i > 0) total += AMapUtils.calculateLineDistance(newPoints.get(i - 1), newPoints.get(i));
            points.add(newPoints.get(i));
            cumulative.add(total);
        }
        if (!points.isEmpty()) {
            if (marker == null) {
                marker = map.addMarker(new MarkerOptions().position(points.get(0)).icon(descriptor).anchor(0.5f, 0.5f));
            } else {
                marker.setPosition(points.get(0));
            }
        }
    }

    public void setMoveListener(MoveListener listener) {
        this.moveListener = listener;
    }

    public Marker getMarker() {
        return marker;
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    /** Index of the point the marker last passed. */
    public int getIndex() {
        return index;
    }

    public void startSmoothMove() {
        if (points.size() < 2 || moving) return;
        moving = true;
        startTime = System.currentTimeMillis();
        handler.post(step);
    }

    public void stopMove() {
        moving = false;
        handler.removeCallbacks(step);
    }

    public void setVisible(boolean visible) {
        if (marker != null) marker.setVisible(visible);
    }

    public void destroy() {
        stopMove();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!moving) return;
            double total = cumulative.get(cumulative.size() - 1);
            long elapsed = System.currentTimeMillis() - startTime;
            double fraction = totalDurationMs == 0 ? 1 : Math.min(1.0, elapsed / (double) totalDurationMs);
            double travelled = total * fraction;
            while (index < points.size() - 2 && cumulative.get(index + 1) <= travelled) index++;
            double segment = cumulative.get(index + 1) - cumulative.get(index);
            double t = segment <= 0 ? 1 : (travelled - cumulative.get(index)) / segment;
            LatLng a = points.get(index);
            LatLng b = points.get(index + 1);
            marker.setPosition(new LatLng(a.latitude + (b.latitude - a.latitude) * t,
                    a.longitude + (b.longitude - a.longitude) * t));
            if (moveListener != null) moveListener.move(total - travelled);
            if (fraction < 1.0) {
                handler.postDelayed(this, STEP_MS);
            } else {
                moving = false;
            }
        }
    };
}
