package com.norsabex.android.msky.app.module.social;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cPersonalCenter;

/** Answer of PersonalCenterActivity's card (1107010): the card is kept and shown; errors are shown by OkHttpWrapper. */
class PersonalCenterCallback implements OkRequestCallBack {
    private final PersonalCenterActivity activity;

    PersonalCenterCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cPersonalCenter) {
            activity.personalInfo = (S2cPersonalCenter) data;
            activity.refreshView();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
