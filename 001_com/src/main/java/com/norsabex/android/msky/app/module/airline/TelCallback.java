package com.norsabex.android.msky.app.module.airline;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cCommonTel;

/**
 * Answer of AirlineDetailActivity's ticket phones (100040): they fill the first list, then the
 * signing phones of the same tab are asked for (41).
 */
class TelCallback implements OkRequestCallBack {
    private final AirlineDetailActivity activity;

    TelCallback(AirlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCommonTel) {
            activity.showFirstTel((S2cCommonTel) data);
            activity.dispatchRequest(41, null);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
