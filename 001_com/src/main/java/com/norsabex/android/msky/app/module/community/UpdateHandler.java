package com.norsabex.android.msky.app.module.community;

import android.os.Handler;
import android.os.Message;

/** The "昵称重复" dialog was closed: the nickname is selected for a new entry. */
class UpdateHandler extends Handler {
    private final CommunityInfoActivity activity;

    UpdateHandler(CommunityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.nickNameInput.requestFocus();
        activity.nickNameInput.selectAll();
    }
}
