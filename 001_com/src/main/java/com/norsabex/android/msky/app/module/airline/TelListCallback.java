package com.norsabex.android.msky.app.module.airline;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cCommonTel;

/** Answer of AirlineDetailTelephoneFragment's request: a S2cCommonTel goes to showTelephones; errors are shown by OkHttpWrapper. */
class TelListCallback implements OkRequestCallBack {
    private final AirlineDetailTelephoneFragment owner;

    TelListCallback(AirlineDetailTelephoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCommonTel) {
            owner.showTelephones((S2cCommonTel) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
