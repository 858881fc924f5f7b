package com.norsabex.android.msky.app.module.passbook;

import android.os.Handler;
import android.os.Message;

/**
 * After the shown pass was deleted: tells the caller with result code 1 and closes the screen.
 */
class PassbookBackHandler extends Handler
{
    private final PassbookBackActivity activity;

    PassbookBackHandler(PassbookBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        activity.setResult(1);
        activity.finish();
    }
}
