package com.norsabex.android.msky.app.module.account;

import android.text.TextUtils;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cWeChatAuthDesc;

/** Answer of AuthIDSelectedActivity's WeChat description (1100067): the server's text replaces the WeChat row's description; errors are shown by OkHttpWrapper. */
class AuthIdWeChatDescCallback implements OkRequestCallBack {
    private final AuthIDSelectedActivity activity;

    AuthIdWeChatDescCallback(AuthIDSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cWeChatAuthDesc && !TextUtils.isEmpty(((S2cWeChatAuthDesc) data).getDesc())) {
            activity.wechatDescText.setText(((S2cWeChatAuthDesc) data).getDesc());
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
