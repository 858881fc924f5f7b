package com.norsabex.android.msky.airline;

import android.os.Handler;
import android.os.Message;

/**
 * The plane picture from GetImage: what 1 carries the picture's bytes, which the detail page
 * shows; on failure the picture stays as it is.
 */
class ImageHandler extends Handler
{
    private final AirlineDetailActivity activity;

    ImageHandler(AirlineDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            activity.showPlaneImage(msg.getData());
        }
    }
}
