package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.data.C2sParamInf;

/** The request of AuthIDSelectedActivity's WeChat description (1100067): it carries no fields. */
class AuthIdWeChatDescParam implements C2sParamInf {
    private final AuthIDSelectedActivity activity;

    AuthIdWeChatDescParam(AuthIDSelectedActivity activity) {
        this.activity = activity;
    }
}
