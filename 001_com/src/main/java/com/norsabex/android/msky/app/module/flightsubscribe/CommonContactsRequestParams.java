package com.norsabex.android.msky.app.module.flightsubscribe;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Body of SubscribeAddContactsActivityNew's common-contacts request (1060036): the signed-in user is
 * known from the session, so it carries no fields.
 */
class CommonContactsRequestParams implements C2sParamInf {
    private final transient SubscribeAddContactsActivityNew activity;

    CommonContactsRequestParams(SubscribeAddContactsActivityNew activity) {
        this.activity = activity;
    }
}
