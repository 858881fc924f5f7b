package com.norsabex.android.msky.app.module.setting;

import cn.hx.msky.mob.p1.s2c.data.S2cUpgrade;
import com.braranor.android.lib.common.network.OkRequestCallBack;

/** Answer of SettingsActivity's request: a S2cUpgrade goes to handleUpgrade; errors are shown by OkHttpWrapper. */
class UpgradeQueryCallback implements OkRequestCallBack {
    private final SettingsActivity owner;

    UpgradeQueryCallback(SettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cUpgrade) {
            owner.handleUpgrade((S2cUpgrade) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
