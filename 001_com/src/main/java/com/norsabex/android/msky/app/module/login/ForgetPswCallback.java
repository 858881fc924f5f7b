package com.norsabex.android.msky.app.module.login;

import android.content.Intent;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.AccountResponse;
import com.braranor.android.lib.common.config.UmeSystem;

/**
 * Answer of the code check (1100053): status 1 opens ResetPswActivity for the number and area code
 * (request 0; its result 1 closes this screen too); any other status shows the server's text.
 */
class ForgetPswCallback implements OkRequestCallBack {
    private final ForgetPswActivity activity;

    ForgetPswCallback(ForgetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof AccountResponse)) {
            return;
        }
        AccountResponse response = (AccountResponse) data;
        if (response.getStatus() == 1) {
            activity.isVerified = true;
            Intent intent = new Intent(activity, ResetPswActivity.class);
            intent.putExtra("mobile", activity.phoneNumber);
            intent.putExtra("areaCode", activity.areaCodeTv.getText().toString());
            activity.startActivityForResult(intent, 0);
        } else {
            UmeSystem.showToast(activity, response.getDescription());
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
