package com.norsabex.android.msky.app.module.login;

import android.text.TextUtils;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.User;

/**
 * Answer of binding the phone number (1101008): the user is signed in with the answer; without an
 * ID document the account list opens to add one; the screen closes. A failed request frees the code
 * button again.
 */
class ValidateCallback implements OkRequestCallBack {
    private final ThirdPartyAuthActivity activity;

    ValidateCallback(ThirdPartyAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cUserinfo)) {
            return;
        }
        S2cUserinfo userinfo = (S2cUserinfo) data;
        LoginUtil.processLogin(activity, userinfo);
        if (TextUtils.isEmpty(userinfo.getPcertid())) {
            User.openAccountList(activity);
        }
        activity.finish();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        activity.verificationCodeBtn.setClickable(true);
        activity.verificationCodeBtn.setText(R.string.regist_get_auth_no);
        activity.verificationCodeBtn.setBackgroundResource(R.drawable.account_get_vericode_selected);
    }
}
