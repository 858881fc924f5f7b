package com.norsabex.android.msky.app.module.carservice;

import cn.hx.msky.mob.p1.s2c.data.S2cGetAdvertData;
import com.braranor.android.lib.common.network.OkRequestCallBack;

/** Answer of CarServiceFreeMainActivity's request: a S2cGetAdvertData goes to showAdvert; errors are shown by OkHttpWrapper. */
class AdvertCallBack implements OkRequestCallBack {
    private final CarServiceFreeMainActivity owner;

    AdvertCallBack(CarServiceFreeMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetAdvertData) {
            owner.showAdvert((S2cGetAdvertData) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
