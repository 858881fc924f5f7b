package com.norsabex.android.msky.app.module.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;

/** An update answer handed to AccountChangeInfoActivity as a message (what 1, requestid 0, the answer under "data"). */
class MessageHandler extends Handler {
    private final AccountChangeInfoActivity activity;

    MessageHandler(AccountChangeInfoActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        if (msg.what == 1 && data.getInt("requestid") == 0 && data.getSerializable("data") instanceof S2cUpdateUserInfoItem) {
            activity.handleUpdateResult((S2cUpdateUserInfoItem) data.getSerializable("data"));
        }
    }
}
