package com.norsabex.android.msky.activity.radar;

import android.os.Message;

import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;

import java.util.ArrayList;

/**
 * Stores the planes of an answer off the main thread and posts them as 885544; an answer without a
 * list posts an empty one, which clears the map.
 */
class RegionPathThread extends Thread
{
    private final RadarActivity activity;
    private final S2cGetFlightPathByRegionRuler answer;

    RegionPathThread(RadarActivity activity, S2cGetFlightPathByRegionRuler answer)
    {
        this.activity = activity;
        this.answer = answer;
    }

    @Override
    public void run()
    {
        Message msg = activity.handler.obtainMessage(885544);
        if (answer.getPlanePathList() == null)
        {
            msg.obj = new ArrayList<PlaneFlyPath>();
        }
        else
        {
            activity.flightStore.saveAll(answer.getPlanePathList());
            msg.obj = activity.flightStore.getPaths(answer.getPlanePathList().keySet());
        }
        msg.sendToTarget();
    }
}
