package com.norsabex.android.msky.activity.radar.loader;

/**
 * 地图锁定次数: how many times the radar map was locked or unlocked in this run.
 */
public final class RadarCounter
{
    public static int count;

    private RadarCounter()
    {
    }
}
