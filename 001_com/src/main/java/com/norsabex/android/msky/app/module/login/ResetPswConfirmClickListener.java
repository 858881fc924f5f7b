package com.norsabex.android.msky.app.module.login;

import android.view.View;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.AccountResponse;
import com.braranor.android.lib.common.config.UmeSystem;

import cn.hx.msky.mob.p1.c2s.param.C2sChangePwdGet;

/**
 * Confirm: sends the new password for the verified number and area code (1100054). On status 1 the
 * server's text shows and the screen closes with result 1 (ForgetPswActivity then closes too);
 * otherwise the server's text shows and the screen stays.
 */
class ResetPswConfirmClickListener implements View.OnClickListener, OkRequestCallBack {
    private final ResetPswActivity activity;

    ResetPswConfirmClickListener(ResetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        String password = activity.newPswEdit.getText().toString();
        if (password.length() == 0) {
            return;
        }
        C2sChangePwdGet request = new C2sChangePwdGet();
        request.setMobile(activity.mobile);
        request.setAreaCode(activity.areaCode);
        request.setNewPassWord(password);
        OkHttpWrapper client = new OkHttpWrapper(activity);
        client.setCallBack(this);
        client.request(AccountResponse.class, "1100054", true, request);
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof AccountResponse)) {
            return;
        }
        AccountResponse response = (AccountResponse) data;
        UmeSystem.showToast(activity, response.getDescription());
        if (response.getStatus() == 1) {
            activity.setResult(1);
            activity.finish();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
