package com.norsabex.android.msky.app.module.skypeas;

import cn.hx.msky.mob.p1.s2c.data.S2cExchangeDetailSearch;
import com.braranor.android.lib.common.network.OkRequestCallBack;

/**
 * Answer of SkypeasExchangeDetailsActivityNew's request: a S2cExchangeDetailSearch becomes the screen's detail (what its share
 * reads) and is shown; errors are shown by OkHttpWrapper.
 */
class DetailRequestCallback implements OkRequestCallBack {
    private final SkypeasExchangeDetailsActivityNew owner;

    DetailRequestCallback(SkypeasExchangeDetailsActivityNew owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cExchangeDetailSearch) {
            owner.exchangeDetail = (S2cExchangeDetailSearch) data;
            owner.showDetail(owner.exchangeDetail);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
