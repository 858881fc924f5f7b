package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.data.C2sParamInf;

/** The request of AddCertSelectedActivity's WeChat description (1100067): it carries no fields. */
class WeChatDescRequestListener implements C2sParamInf {
    private final AddCertSelectedActivity activity;

    WeChatDescRequestListener(AddCertSelectedActivity activity) {
        this.activity = activity;
    }
}
