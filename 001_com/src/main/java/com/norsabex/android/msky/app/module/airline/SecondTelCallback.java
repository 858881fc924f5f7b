package com.norsabex.android.msky.app.module.airline;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cCommonTel;

/** Answer of AirlineDetailActivity's signing phones (100041): they fill the second list. */
class SecondTelCallback implements OkRequestCallBack {
    private final AirlineDetailActivity activity;

    SecondTelCallback(AirlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCommonTel) {
            activity.showSecondTel((S2cCommonTel) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
