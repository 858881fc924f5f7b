package com.norsabex.android.msky.app.module.account;

import android.content.Context;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cWeChatPayParm;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Answer of AddCertDetailActivity's WeChat payment order (1100065): its order id is kept for the WeChat
 * authentication that follows the payment, and the payment request goes to WeChat (as the
 * program's pay screen sends it); errors are shown by OkHttpWrapper.
 */
class WeChatPayCallback implements OkRequestCallBack {
    private final AddCertDetailActivity activity;

    WeChatPayCallback(AddCertDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cWeChatPayParm)) {
            return;
        }
        S2cWeChatPayParm parm = (S2cWeChatPayParm) data;
        activity.orderId = parm.getOrderId();
        sendPayRequest(activity, parm);
    }

    /** Sends the order's payment request to WeChat. */
    static void sendPayRequest(Context context, S2cWeChatPayParm parm) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppSession.ThirdPartyKeys.wechatAppId, true);
        api.registerApp(AppSession.ThirdPartyKeys.wechatAppId);
        PayReq request = new PayReq();
        request.appId = AppSession.ThirdPartyKeys.wechatAppId;
        request.partnerId = parm.getPartnerId();
        request.prepayId = parm.getPrepayId();
        request.nonceStr = parm.getNoncestr();
        request.timeStamp = parm.getTimeStamp();
        request.packageValue = parm.getPackageId();
        request.sign = parm.getSign();
        api.sendReq(request);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
