package com.norsabex.android.msky.app.module.cardbusiness;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.model.CardEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of adding the card (1110009): added, the card list reloads (CardEvent 1), a toast says so
 * and the page closes; refused, a toast says so and the inputs stay for another try.
 */
class AddCardResultCallback implements OkRequestCallBack {
    private final FFHAddCardActivity activity;

    AddCardResultCallback(FFHAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        EventBus.getDefault().post(new CardEvent(1));
        UmeSystem.showToast(activity.getApplicationContext(), activity.getString(R.string.ffh_add_card_success));
        activity.finish();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        UmeSystem.showToast(activity.getApplicationContext(), activity.getString(R.string.ffh_add_card_failure));
    }
}
