package com.norsabex.android.msky.app.module.airport.fragment;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cCommonTel;

/** Answer of AirportPhoneFragment's request: a S2cCommonTel goes to showTelList; errors are shown by OkHttpWrapper. */
class TelResponseCallback implements OkRequestCallBack {
    private final AirportPhoneFragment owner;

    TelResponseCallback(AirportPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCommonTel) {
            owner.showTelList((S2cCommonTel) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
