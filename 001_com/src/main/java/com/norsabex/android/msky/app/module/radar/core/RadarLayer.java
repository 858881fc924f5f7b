package com.norsabex.android.msky.app.module.radar.core;

import android.os.Handler;

/**
 * What the radar map shows (the planes of the map's area, of a route, or one flight): load asks
 * the server for its planes, whose answer the map draws, and polls again by posting message
 * 885545 to the handler.
 */
public interface RadarLayer {

    void load(Handler handler);

    /** Whether the map's last move needs the planes asked for again. */
    boolean needsReload();

    /** Forgets what the last load asked for. */
    void reset();
}
