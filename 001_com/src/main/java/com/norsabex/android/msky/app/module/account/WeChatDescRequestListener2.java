package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.data.C2sParamInf;

/** The request of AuthIDSelectedActivity's WeChat description (1100067): it carries no fields. */
class WeChatDescRequestListener2 implements C2sParamInf {
    private final AuthIDSelectedActivity activity;

    WeChatDescRequestListener2(AuthIDSelectedActivity activity) {
        this.activity = activity;
    }
}
