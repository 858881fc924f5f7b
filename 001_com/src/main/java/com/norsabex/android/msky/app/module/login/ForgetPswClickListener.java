package com.norsabex.android.msky.app.module.login;

import android.view.View;

import com.braranor.android.lib.common.c2s.C2sPwdGet;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.AccountResponse;
import com.norsabex.android.msky.app.R;

/**
 * The get-code button: asks the server (1100052) to send an SMS code to the number typed, with the
 * shown area code. On status 1 the button's 60 s count-down starts; else the server's text shows.
 */
class ForgetPswClickListener implements View.OnClickListener, OkRequestCallBack {
    private final ForgetPswActivity activity;

    ForgetPswClickListener(ForgetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = activity.phonetext.getText().toString();
        if (phoneNumber.trim().length() == 0) {
            UmeSystem.showToast(activity, activity.getString(R.string.attention_user_info_hint));
            return;
        }
        if (activity.isSending) {
            return;
        }
        C2sPwdGet c2sPwdGet = new C2sPwdGet();
        c2sPwdGet.setMobile(phoneNumber);
        c2sPwdGet.setAreaCode(activity.areaCodeTv.getText().toString());
        OkHttpWrapper client = new OkHttpWrapper(activity);
        client.setCallBack(this);
        client.request(AccountResponse.class, "1100052", true, c2sPwdGet);
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof AccountResponse)) {
            return;
        }
        AccountResponse response = (AccountResponse) data;
        if (response.getStatus() == 1) {
            UmeSystem.showToast(activity, activity.getString(R.string.get_vericode_success_title));
            activity.handler.sendEmptyMessage(0);
            activity.checktext.requestFocus();
        } else {
            UmeSystem.showToast(activity, response.getDescription());
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
