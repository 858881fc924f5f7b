package com.norsabex.android.msky.airline;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * The dial dialog (id 100): its first button, 呼叫, opens the dialler with the number kept by the
 * phone row.
 */
class DialHandler extends Handler
{
    private final AirlineDetailActivity activity;

    DialHandler(AirlineDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 100 && msg.getData().getInt("button") == 1 && activity.placeholder != null)
        {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.placeholder)));
        }
    }
}
