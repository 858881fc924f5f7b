/*
 * Request parameters for the WeChat certification description call, holding only a reference to
 * the requesting activity.
 */
package com.norsabex.android.msky.user.account;

import com.braranor.android.lib.common.data.C2sParamInf;

class WeChatDescParams implements C2sParamInf {

    private final AuthIDSelectedActivity activity;

    WeChatDescParams(AuthIDSelectedActivity activity) {
        this.activity = activity;
    }
}
