package com.norsabex.android.msky.activity.radar.loader;

import android.os.Handler;

import com.norsabex.android.msky.activity.radar.RadarActivity;
import com.norsabex.android.msky.activity.radar.RadarHandler;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * Sends a radar request whose answer (S2cGetFlightPathByRegionRuler) goes to the screen's handler as
 * RadarHandler.PATHS_LOADED, and schedules the next request (885545) after 3 s.
 */
abstract class AbstractRadarLoader implements RadarLoader
{
    static final String REGION_RESULT_CLASS = "com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler";

    final RadarActivity activity;

    AbstractRadarLoader(RadarActivity activity)
    {
        this.activity = activity;
    }

    final void send(Handler handler, String pid, Object body, boolean poll)
    {
        // At most one pending poll stays queued.
        handler.removeMessages(885545);
        activity.doBusinessNoProgress(new BusinessRequest("query", pid, body, 3), new BusinessCallback(
            RadarHandler.PATHS_LOADED, null, REGION_RESULT_CLASS, handler));
        if (poll)
        {
            handler.sendEmptyMessageDelayed(885545, 3000L);
        }
    }

    @Override
    public boolean needsRefresh()
    {
        return false;
    }

    @Override
    public void reset()
    {
    }
}
