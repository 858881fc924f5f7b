package com.norsabex.android.msky.app.module.setting;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMessageSetting;

/** Answer of MessageSettingsActivity's request: a S2cMessageSetting goes to applySettings; errors are shown by OkHttpWrapper. */
class MessageSettingCallback implements OkRequestCallBack {
    private final MessageSettingsActivity owner;

    MessageSettingCallback(MessageSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cMessageSetting) {
            owner.applySettings((S2cMessageSetting) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
