package com.norsabex.android.msky.app.module.cardbusiness;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.app.common.event.model.CardEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of CardSettingsActivity.saveSettings (1110014): on success the card list and the card
 * detail are told to reload; either way a toast tells the result.
 */
class SaveCallback implements OkRequestCallBack {
    private final CardSettingsActivity activity;

    SaveCallback(CardSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        ToastUtil.showToast(activity.getApplicationContext(), "设置成功");
        EventBus.getDefault().post(new CardEvent(1));
        EventBus.getDefault().post(new CardEvent.RefreshEvent(1));
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        ToastUtil.showToast(activity.getApplicationContext(), "设置失败");
    }
}
