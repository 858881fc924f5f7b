package com.norsabex.android.msky.app.module.radar.core;

/** How often the radar's flight-info button was used in this run. */
public final class RadarUsageStats {
    public static int clickCount;

    private RadarUsageStats() {
    }
}
