package com.norsabex.android.msky.activity.radar;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;

/**
 * After the map is moved or zoomed, the current loader asks again (soon, as 885545) when what it
 * shows depends on the map; a locked map keeps its planes.
 */
class MapMoveListener implements MapListener
{
    private static final long RELOAD_DELAY = 500L;

    private final RadarActivity activity;

    MapMoveListener(RadarActivity activity)
    {
        this.activity = activity;
    }

    private void mapMoved()
    {
        if (activity.mapLocked || activity.overlayMode == null || !activity.isRadarReady())
        {
            return;
        }
        if (activity.overlayMode.needsRefresh())
        {
            activity.handler.removeMessages(885545);
            activity.handler.sendEmptyMessageDelayed(885545, RELOAD_DELAY);
        }
    }

    @Override
    public boolean onScroll(ScrollEvent event)
    {
        mapMoved();
        return true;
    }

    @Override
    public boolean onZoom(ZoomEvent event)
    {
        mapMoved();
        return true;
    }
}
