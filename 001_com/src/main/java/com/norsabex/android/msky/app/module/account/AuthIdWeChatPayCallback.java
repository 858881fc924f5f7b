package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cWeChatPayParm;

/**
 * Answer of AuthIDSelectedActivity's WeChat payment order (1100065): its order id is kept for the WeChat
 * authentication that follows the payment, and the payment request goes to WeChat (as the
 * program's pay screen sends it); errors are shown by OkHttpWrapper.
 */
class AuthIdWeChatPayCallback implements OkRequestCallBack {
    private final AuthIDSelectedActivity activity;

    AuthIdWeChatPayCallback(AuthIDSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cWeChatPayParm)) {
            return;
        }
        S2cWeChatPayParm parm = (S2cWeChatPayParm) data;
        activity.orderId = parm.getOrderId();
        WeChatPayCallback.sendPayRequest(activity, parm);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
