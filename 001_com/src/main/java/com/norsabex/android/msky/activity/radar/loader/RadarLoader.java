package com.norsabex.android.msky.activity.radar.loader;

import android.os.Handler;

/**
 * 雷达图层的装载方式: asks the server for the planes to show (by map area, by flight number or by
 * city pair). Each load schedules the next one as message 885545 on the given handler, which the
 * screen answers by calling load again.
 */
public interface RadarLoader
{
    /** Sends this mode's request; its answer reaches the handler as RadarHandler.PATHS_LOADED. */
    void load(Handler handler);

    /** Whether a map move or zoom calls for a new request of this mode. */
    boolean needsRefresh();

    /** Forgets what the last request asked, so the next load asks again from scratch. */
    void reset();
}
