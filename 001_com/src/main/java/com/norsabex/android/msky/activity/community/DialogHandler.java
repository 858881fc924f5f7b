package com.norsabex.android.msky.activity.community;

import android.os.Handler;
import android.os.Message;

/** "放弃编辑" confirm (code 100): the first button ("退出") leaves the editor. */
class DialogHandler extends Handler
{
    private final PostActivity activity;

    DialogHandler(PostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 100 && msg.getData().getInt("button") == 1)
        {
            activity.finish();
        }
    }
}
