package com.norsabex.android.msky.app.module.login;

import android.view.View;

import com.braranor.android.lib.common.c2s.C2sGetMobileValidateCode;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;

/**
 * "Get code": a blank number only asks for one; otherwise the SMS code is requested (200230) for
 * the number and area code shown, typed by the binding's type.
 */
class VerifyCodeClickListener implements View.OnClickListener {
    private final ThirdAccountBindActivity activity;

    VerifyCodeClickListener(ThirdAccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String mobile = activity.phoneNumberEt.getText().toString();
        if (mobile.trim().length() == 0) {
            AppUtils.showToast(activity, activity.getString(R.string.attention_user_info_hint));
            return;
        }
        C2sGetMobileValidateCode param = new C2sGetMobileValidateCode();
        param.setRmob(mobile);
        param.setAreaCode(activity.areaCodeTv.getText().toString());
        param.setType("" + activity.bindType);
        OkHttpWrapper wrapper = new OkHttpWrapper(activity);
        wrapper.setCallBack(new VerifyCodeCallback(activity));
        wrapper.request(S2cGetMobileValidateCode.class, "200230", true, param);
    }
}
