package com.norsabex.android.msky.app.module.skypeas;

import cn.hx.msky.mob.p1.s2c.data.S2cPresentExchange;

import com.braranor.android.lib.common.network.OkRequestCallBack;

/**
 * Answer of the gift exchange (1102008): kept as the exchange result and shown by
 * onExchangeResult; a failed request enables the exchange button again. Errors are shown by
 * OkHttpWrapper.
 */
class GiftExchangeCallback implements OkRequestCallBack {
    private final SkypeasGiftDetailsNewActivity activity;

    GiftExchangeCallback(SkypeasGiftDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cPresentExchange) {
            activity.exchangeResult = (S2cPresentExchange) data;
            activity.onExchangeResult();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        activity.btnExchange.setEnabled(true);
    }
}
