package com.norsabex.android.msky.app.module.skypeas;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.common.event.ExchangeEvents;
import com.norsabex.android.msky.app.entity.s2c.data.S2cExchangeDetailOperation;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of the exchange info submit: addFlag 0 tells the exchange list to reload, opens the
 * exchange detail of the order and closes the form; any other flag shows the server's desc and
 * keeps the form open. Errors are shown by OkHttpWrapper.
 */
class InfoSubmitCallback implements OkRequestCallBack {
    private final SkypeasExchangeInfoConfirmActivity activity;

    InfoSubmitCallback(SkypeasExchangeInfoConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cExchangeDetailOperation)) {
            return;
        }
        S2cExchangeDetailOperation result = (S2cExchangeDetailOperation) data;
        if (result.getAddFlag() == 0) {
            EventBus.getDefault().post(new ExchangeEvents.RefreshEvent(1));
            Intent intent = new Intent();
            intent.setClassName(activity, UmeClass.SKYPEAS_EXCHANGE_DETAIL);
            Bundle bundle = new Bundle();
            if (activity.orderId != null) {
                bundle.putLong("orderid", activity.orderId);
            }
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity.getApplicationContext(), result.getDesc(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
