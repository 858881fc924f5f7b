package com.norsabex.android.msky.app.module.carservice;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.pay.PayResult;

import java.util.Map;

/**
 * Alipay's answer to CarServiceBalanceActivity's charge: the order's status is asked of the server,
 * as paid for 9000 (paid) and 8000 (waiting for confirmation), as unpaid for any other status.
 */
class BalanceHandler extends Handler {
    private final CarServiceBalanceActivity activity;

    BalanceHandler(CarServiceBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        String status = new PayResult((Map<String, String>) msg.obj).getResultStatus();
        boolean paid = TextUtils.equals(status, "9000") || TextUtils.equals(status, "8000");
        activity.queryChargeStatus(activity.orderId, paid ? 1 : 0);
    }
}
