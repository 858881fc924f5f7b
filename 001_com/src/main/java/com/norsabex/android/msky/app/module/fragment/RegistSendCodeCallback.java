package com.norsabex.android.msky.app.module.fragment;

import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;

/**
 * Answer of the SMS code request (200230): the count-down starts whether the server sent the code
 * (result 0, the code field takes the focus) or refused it; a refusal or a failed request says the
 * code was not sent.
 */
class RegistSendCodeCallback implements OkRequestCallBack {
    private final InputPhoneNumFragment fragment;

    RegistSendCodeCallback(InputPhoneNumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.handler.sendEmptyMessage(0);
        if (data instanceof S2cGetMobileValidateCode && ((S2cGetMobileValidateCode) data).getResult() == 0) {
            Toast.makeText(fragment.getActivity().getApplicationContext(), "验证码已发送至您手机", Toast.LENGTH_LONG).show();
            fragment.verificationCodeEdit.requestFocus();
        } else {
            Toast.makeText(fragment.getActivity().getApplicationContext(), "验证码发送失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity().getApplicationContext(), "验证码发送失败", Toast.LENGTH_LONG).show();
        }
    }
}
