package com.norsabex.android.msky.app.module.setting;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMsgNoticeSet;

/** Answer of CustomMessageActivity's request: a S2cMsgNoticeSet goes to handleNoticeSetResult; errors are shown by OkHttpWrapper. */
class NoticeSetCallback implements OkRequestCallBack {
    private final CustomMessageActivity owner;

    NoticeSetCallback(CustomMessageActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cMsgNoticeSet) {
            owner.handleNoticeSetResult((S2cMsgNoticeSet) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
