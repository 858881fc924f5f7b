package com.norsabex.android.msky.app.module.setting;

import cn.hx.msky.mob.p1.s2c.data.S2cStatus;
import com.braranor.android.lib.common.network.OkRequestCallBack;

/** Answer of FfpCardSettingsActivity's request: a S2cStatus goes to handleSettingResult; errors are shown by OkHttpWrapper. */
class FfpSettingCallback implements OkRequestCallBack {
    private final FfpCardSettingsActivity owner;

    FfpSettingCallback(FfpCardSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cStatus) {
            owner.handleSettingResult((S2cStatus) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
