package com.norsabex.android.msky.app.module.airline;

import android.os.Handler;
import android.os.Message;

/**
 * The plane picture from GetImage: what 1 carries the picture's bytes, which the screen shows;
 * on failure (what 5) the picture area stays blank.
 */
class PlaneTypeImageHandler extends Handler
{
    private final PlaneTypeImageActivity activity;

    PlaneTypeImageHandler(PlaneTypeImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            activity.handlePlaneImage(msg.getData());
        }
    }
}
