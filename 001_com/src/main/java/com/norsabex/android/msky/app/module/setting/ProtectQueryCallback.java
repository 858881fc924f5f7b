package com.norsabex.android.msky.app.module.setting;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cInitCkiProtectSwitchRuler;

/** Answer of ProtectTravelSettingActivity's request: a S2cInitCkiProtectSwitchRuler goes to applyRuler; errors are shown by OkHttpWrapper. */
class ProtectQueryCallback implements OkRequestCallBack {
    private final ProtectTravelSettingActivity owner;

    ProtectQueryCallback(ProtectTravelSettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cInitCkiProtectSwitchRuler) {
            owner.applyRuler((S2cInitCkiProtectSwitchRuler) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
