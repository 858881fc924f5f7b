package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.data.C2sParamInf;

/** The request of AddCertDetailActivity's WeChat description (1100067): it carries no fields. */
class WeChatAuthDescRequestListener implements C2sParamInf {
    private final AddCertDetailActivity activity;

    WeChatAuthDescRequestListener(AddCertDetailActivity activity) {
        this.activity = activity;
    }
}
