package com.norsabex.android.msky.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The no-network dialog of {@link AbstractActivity#checkNet}: its first button opens the network
 * settings, its second hands on to the screen's netCheckOnBack.
 */
class NetCheckHandler extends Handler
{
    private final AbstractActivity activity;

    NetCheckHandler(AbstractActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.getData().getInt("button") == 1)
        {
            activity.showNetSetting();
        }
        else
        {
            activity.netCheckOnBack();
        }
    }
}
