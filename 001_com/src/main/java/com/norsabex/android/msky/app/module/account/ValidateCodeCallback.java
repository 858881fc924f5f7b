package com.norsabex.android.msky.app.module.account;

import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;

/**
 * Answer of the SMS code request (200230): result 0 says the code was sent, moves to the code field
 * and starts the count-down; otherwise it says the code was not sent and the button stays free.
 */
class ValidateCodeCallback implements OkRequestCallBack {
    private final ModifyMobileActivity activity;

    ValidateCodeCallback(ModifyMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetMobileValidateCode && ((S2cGetMobileValidateCode) data).getResult() == 0) {
            Toast.makeText(activity.getApplicationContext(), "验证码已经发送到您手机上，请注意查收！", Toast.LENGTH_SHORT).show();
            activity.verificationCodeEt.requestFocus();
            activity.handler.sendEmptyMessage(0);
        } else {
            Toast.makeText(activity.getApplicationContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
