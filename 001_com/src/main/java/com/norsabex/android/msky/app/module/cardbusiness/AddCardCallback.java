package com.norsabex.android.msky.app.module.cardbusiness;

import android.view.View;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.common.event.model.CardEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of adding the frequent-flyer card (1110003): added, the card list reloads (CardEvent 1),
 * a toast says so and the page closes; refused while a code is asked for, the typed code is
 * cleared and a fresh one fetched.
 */
class AddCardCallback implements OkRequestCallBack {
    private final FFCAddCardActivity activity;

    AddCardCallback(FFCAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        EventBus.getDefault().post(new CardEvent(1));
        UmeSystem.showToast(activity.getApplicationContext(), "添加常客卡成功");
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        if (activity.addCardCodeRl.getVisibility() == View.VISIBLE) {
            activity.addCodeEt.setText("");
            activity.requestAuthCode();
        }
    }
}
