package com.norsabex.android.msky.app.module.radar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;

import java.util.List;

/**
 * The radar map's messages: 885544 brings the planes to show (the map is cleared, they are drawn
 * and set moving), 885545 asks the current layer for its planes again (polling).
 */
class RadarMessageHandler extends Handler {
    private final GdRadarActivity activity;

    RadarMessageHandler(GdRadarActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == 885544) {
            activity.planePaths = (List<PlaneFlyPath>) msg.obj;
            activity.aMap.clear();
            activity.radarOverlay.setPaths(activity.planePaths);
            activity.drawPlanes(activity.planePaths);
        } else if (msg.what == 885545) {
            activity.radarLayer.load(this);
        }
    }
}
