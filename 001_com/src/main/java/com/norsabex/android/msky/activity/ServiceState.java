package com.norsabex.android.msky.activity;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.dialog.ProgressUtil;

/**
 * The screens' progressHandler: told when the user backs out of the waiting indicator, it closes
 * the indicator.
 */
class ServiceState extends Handler
{
    private final AbstractActivity activity;

    ServiceState(AbstractActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        ProgressUtil.dismissProgress();
    }
}
