package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;

/**
 * Answer of the code request (200230): result 0 says the code was sent and starts the count-down;
 * anything else says it failed and leaves the button usable.
 */
class GetAuthCodeCallback implements OkRequestCallBack {
    private final AuthenticationActivity activity;

    GetAuthCodeCallback(AuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetMobileValidateCode && ((S2cGetMobileValidateCode) data).getResult() == 0) {
            AppUtils.showToast(activity, activity.getString(R.string.authentication_authcode_send));
            activity.authcodeEt.requestFocus();
            activity.handler.sendEmptyMessage(0);
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.authentication_authcode_failure));
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
