package com.norsabex.android.msky.app.module;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cUpdateDeviceTokenRuler;

/** Answer of the push token upload (200130): a refused token is forgotten, so the next start sends it again. */
class DeviceTokenCallback implements OkRequestCallBack {
    private final SplashActivity activity;

    DeviceTokenCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cUpdateDeviceTokenRuler && ((S2cUpdateDeviceTokenRuler) data).getResCode() != 0) {
            activity.tokenPrefs.edit().putString("deviceToken", "").commit();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
