package com.norsabex.android.msky.activity.community;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** A failed step of publishing: the wait closes, the word is shown and publishing may be tried again. */
class ProgressHandler extends Handler
{
    private final PostActivity activity;

    ProgressHandler(PostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        com.norsabex.android.msky.dialog.ProgressUtil.dismissProgress();
        activity.sendButton.setClickable(true);
        if (msg.obj instanceof String)
        {
            Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
    }
}
