package com.norsabex.android.msky.activity.radar;

import android.view.MotionEvent;
import android.view.View;

/** 闲置面板禁止EVENT层地图接收: the flight panel keeps its touches from the map beneath it. */
class MapTouchListener implements View.OnTouchListener
{
    private final RadarActivity activity;

    MapTouchListener(RadarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
