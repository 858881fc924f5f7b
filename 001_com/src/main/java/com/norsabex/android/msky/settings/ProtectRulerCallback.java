package com.norsabex.android.msky.settings;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cInitCkiProtectSwitchRuler;

/**
 * Answer of the trip protection state request (1103001): the state sets the switch and the tips.
 * Errors are shown by OkHttpWrapper itself.
 */
class ProtectRulerCallback implements OkRequestCallBack
{
    private final ProtectTravelSettingActivity activity;

    ProtectRulerCallback(ProtectTravelSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body)
    {
        if (data instanceof S2cInitCkiProtectSwitchRuler)
        {
            activity.applyRuler((S2cInitCkiProtectSwitchRuler) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body)
    {
    }
}
