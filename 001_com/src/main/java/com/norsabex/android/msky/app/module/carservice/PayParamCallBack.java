package com.norsabex.android.msky.app.module.carservice;

import android.widget.Toast;

import com.alipay.pay.AliPayRequest;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.carservice.s2c.S2cCarPayParam;

/**
 * Answer of CarServiceBalanceActivity's charge order (1090019): the order id is kept for the status
 * query and the signed order goes to Alipay, whose answer reaches the page's handler.
 */
class PayParamCallBack implements OkRequestCallBack {
    private final CarServiceBalanceActivity activity;

    PayParamCallBack(CarServiceBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cCarPayParam)) {
            return;
        }
        S2cCarPayParam payParam = (S2cCarPayParam) data;
        activity.orderId = payParam.getOrderId();
        try {
            new AliPayRequest(activity, payParam.getOrderSpec(), payParam.getSign(), payParam.getSignType(),
                    activity.handler).aliPayExecute();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "发起支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
