package com.norsabex.android.msky.app.module.pay;

import android.text.TextUtils;

import com.alipay.pay.AliPayRequest;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.business.pay.s2c.S2cCommonPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Answer of CommonPayActivity's pay request (1130003): the signed order goes to the chosen channel,
 * Alipay (payType 1, its answer to AlipayResultHandler) or WeChat (its answer comes back through
 * WXPayEntryActivity and onResume).
 */
class PayCallback implements OkRequestCallBack {
    private final CommonPayActivity activity;

    PayCallback(CommonPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cCommonPay)) {
            return;
        }
        S2cCommonPay pay = (S2cCommonPay) data;
        if (activity.payType == 1) {
            AlipayResultHandler handler = new AlipayResultHandler(activity);
            AliPayRequest request;
            if (!TextUtils.isEmpty(pay.getOrderString())) {
                request = new AliPayRequest(activity, pay.getOrderString(), handler);
            } else {
                request = new AliPayRequest(activity, pay.getOrderSpec(), pay.getSign(), pay.getSignType(), handler);
            }
            request.aliPayExecute();
        } else {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, UmeSystem.ConstShareKey.WECHAT_ID, true);
            api.registerApp(UmeSystem.ConstShareKey.WECHAT_ID);
            PayReq req = new PayReq();
            req.appId = UmeSystem.ConstShareKey.WECHAT_ID;
            req.partnerId = pay.getPartnerId();
            req.prepayId = pay.getPrepayId();
            req.nonceStr = pay.getNoncestr();
            req.timeStamp = pay.getTimeStamp();
            req.packageValue = pay.getPackageId();
            req.sign = pay.getSign();
            req.extData = "finish";
            api.sendReq(req);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
