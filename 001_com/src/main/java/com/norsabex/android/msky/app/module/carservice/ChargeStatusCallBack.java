package com.norsabex.android.msky.app.module.carservice;

import android.widget.Toast;

import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.carservice.s2c.S2cCarChargeStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of CarServiceBalanceActivity's charge status query (1090020): a completed charge (status 1)
 * reloads the balance and tells the car screens; the server's message is shown; the order is done.
 */
class ChargeStatusCallBack implements OkRequestCallBack {
    private final CarServiceBalanceActivity activity;

    ChargeStatusCallBack(CarServiceBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCarChargeStatus) {
            S2cCarChargeStatus status = (S2cCarChargeStatus) data;
            if (status.getStatus() == 1) {
                activity.loadBalance(activity.agentId, true);
                EventBus.getDefault().post(new CarServiceEvent.CarChargeBindEvent(1));
            }
            Toast.makeText(activity.getApplicationContext(), status.getMsg(), Toast.LENGTH_LONG).show();
        }
        activity.orderId = null;
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
