package com.norsabex.android.msky.activity.flightstatus;

import java.io.File;

import org.osmdroid.tileprovider.constants.OpenStreetMapTileProviderConstants;

/**
 * 首次启动初始化地图数据: prepares the map tile folder (the "togong" marker there asks for it) and
 * removes the marker, then tells the screen (loadHandler).
 */
class LoadThread extends Thread
{
    static final String MARKER = "togong";

    private final FlightMapActivity activity;

    LoadThread(FlightMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        File base = OpenStreetMapTileProviderConstants.TILE_PATH_BASE;
        base.mkdirs();
        new File(base, MARKER).delete();
        if (activity.loadHandler != null)
        {
            activity.loadHandler.sendEmptyMessage(0);
        }
    }
}
