package com.norsabex.android.msky.app.module.skypeas;

import android.os.Handler;
import android.os.Message;

/**
 * Ends the gift detail's pull-to-refresh; the message code is not checked.
 */
class GiftDetailTickHandler extends Handler {
    private final SkypeasGiftDetailsNewActivity activity;

    GiftDetailTickHandler(SkypeasGiftDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.ptrsGiftDetail.onRefreshComplete();
    }
}
