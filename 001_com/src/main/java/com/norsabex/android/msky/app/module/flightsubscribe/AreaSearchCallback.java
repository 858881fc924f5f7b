package com.norsabex.android.msky.app.module.flightsubscribe;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;

/** Answer of FasterSubRearchResultActivity's request: a S2cSearchFlyByArea goes to handleAreaResult; errors are shown by OkHttpWrapper. */
class AreaSearchCallback implements OkRequestCallBack {
    private final FasterSubRearchResultActivity owner;

    AreaSearchCallback(FasterSubRearchResultActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSearchFlyByArea) {
            owner.handleAreaResult((S2cSearchFlyByArea) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
