package com.norsabex.android.msky.activity.radar;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.braranor.android.lib.common.s2c.S2cIfhaveexchangecode;
import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.norsabex.android.msky.data.PreferenceData;

import java.util.List;

import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightPathByFlightNoRuler;

/**
 * 雷达异步处理: 1 the selected flight's track (1060028), 111 the radar permission (310111),
 * PATHS_LOADED the planes of the current loader, 885544 a path list to draw, 885545 the next load.
 */
public class RadarHandler extends Handler
{
    /** What of the loaders' answers (S2cGetFlightPathByRegionRuler). */
    public static final int PATHS_LOADED = 2;

    private final RadarActivity activity;

    RadarHandler(RadarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                S2cGetFlightPathByFlightNoRuler track = (S2cGetFlightPathByFlightNoRuler) msg.obj;
                activity.updateFlightInfo(track);
                // The through-city strip belongs to the flight still shown in the panel.
                if (TextUtils.isEmpty(track.getError()) && track.getFlightNo() != null
                    && track.getFlightNo().equals(activity.selectedFlightNo))
                {
                    activity.showFlightTrack(track);
                }
                activity.mapView.invalidate();
                break;
            case 111:
                S2cIfhaveexchangecode permission = (S2cIfhaveexchangecode) msg.obj;
                if (permission.getHavecode() == 1)
                {
                    // Remembered, so the next start goes straight to the map.
                    PreferenceData.putBoolean("RadarP", true);
                    activity.loadRadarData();
                }
                else
                {
                    activity.showExchangeEntry();
                }
                break;
            case PATHS_LOADED:
                S2cGetFlightPathByRegionRuler region = (S2cGetFlightPathByRegionRuler) msg.obj;
                if (TextUtils.isEmpty(region.getError()))
                {
                    activity.updatePlaneCount(region.getPlanePathList() == null ? 0 : region.getPlanePathList().size());
                    activity.onRegionPathLoaded(region);
                }
                else
                {
                    activity.updatePlaneCount(0);
                }
                break;
            case 885544:
                List<PlaneFlyPath> paths = (List<PlaneFlyPath>) msg.obj;
                activity.planeOverlay.setPaths(paths);
                activity.mapHelper.setPaths(paths);
                activity.mapView.invalidate();
                break;
            case 885545:
                activity.overlayMode.load(this);
                break;
            default:
                break;
        }
    }
}
