package com.norsabex.android.msky.app.module.flightsubscribe;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Body of HuaweiAttentionReceiver's request for the user's subscriptions (1060033): the signed-in
 * user is known from the session, so it carries no fields.
 */
class AttentionRequestParams implements C2sParamInf {
    private final transient HuaweiAttentionReceiver receiver;

    AttentionRequestParams(HuaweiAttentionReceiver receiver) {
        this.receiver = receiver;
    }
}
