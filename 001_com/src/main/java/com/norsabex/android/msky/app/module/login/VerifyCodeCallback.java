package com.norsabex.android.msky.app.module.login;

import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;

/**
 * Answer of the SMS code request (200230): the count-down starts whether the code was sent or
 * refused; a refusal or a failed request says it was not sent.
 */
class VerifyCodeCallback implements OkRequestCallBack {
    private final ThirdAccountBindActivity activity;

    VerifyCodeCallback(ThirdAccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cGetMobileValidateCode)) {
            return;
        }
        activity.handler.sendEmptyMessage(0);
        if (((S2cGetMobileValidateCode) data).getResult() == 0) {
            Toast.makeText(activity.getApplicationContext(), "验证码已发送至您手机", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "验证码发送失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        Toast.makeText(activity.getApplicationContext(), "验证码发送失败", Toast.LENGTH_LONG).show();
    }
}
