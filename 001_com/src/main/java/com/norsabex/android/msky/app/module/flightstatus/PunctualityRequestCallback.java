package com.norsabex.android.msky.app.module.flightstatus;

import cn.hx.msky.mob.p1.s2c.data.S2cGetPunctualityInfo;
import com.braranor.android.lib.common.network.OkRequestCallBack;

/** Answer of PunctualityAnalysisActivity's request: a S2cGetPunctualityInfo goes to showPunctualityInfo; errors are shown by OkHttpWrapper; either ends a pull. */
class PunctualityRequestCallback implements OkRequestCallBack {
    private final PunctualityAnalysisActivity owner;

    PunctualityRequestCallback(PunctualityAnalysisActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        owner.scrollView.onRefreshComplete();
        if (data instanceof S2cGetPunctualityInfo) {
            owner.showPunctualityInfo((S2cGetPunctualityInfo) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        owner.scrollView.onRefreshComplete();
    }
}
