package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;

/**
 * Answer to a change of the user's details: handed to the screen (handleUpdateResult).
 */
class UpdateInfoHandler extends Handler {

    private final AccountChangeInfoActivity activity;

    UpdateInfoHandler(AccountChangeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof S2cUpdateUserInfoItem) {
            activity.handleUpdateResult((S2cUpdateUserInfoItem) msg.obj);
        }
    }
}
