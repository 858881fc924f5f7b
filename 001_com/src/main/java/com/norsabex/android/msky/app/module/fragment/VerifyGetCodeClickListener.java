package com.norsabex.android.msky.app.module.fragment;

import android.view.View;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sPwdGet;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.AccountResponse;

/**
 * Get-code: asks the server (1100052) to send an SMS code to the number shown; the count-down
 * starts either way, with the server's text when it refused.
 */
class VerifyGetCodeClickListener implements View.OnClickListener, OkRequestCallBack {
    private final VerifyCodeFragment fragment;

    VerifyGetCodeClickListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        C2sPwdGet sendCode = new C2sPwdGet();
        sendCode.setMobile(fragment.phoneView.getText().toString());
        OkHttpWrapper wrapper = new OkHttpWrapper(fragment.context);
        wrapper.setCallBack(this);
        wrapper.request(AccountResponse.class, "1100052", true, sendCode);
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof AccountResponse)) {
            return;
        }
        AccountResponse response = (AccountResponse) data;
        fragment.handler.sendEmptyMessage(0);
        Toast.makeText(fragment.context.getApplicationContext(),
                response.getStatus() == 1 ? "验证码已发送至您手机" : response.getDescription(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        Toast.makeText(fragment.context.getApplicationContext(), "验证码发送失败", Toast.LENGTH_LONG).show();
    }
}
