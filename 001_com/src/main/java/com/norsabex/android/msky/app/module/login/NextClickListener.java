package com.norsabex.android.msky.app.module.login;

import android.view.View;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.user.login.c2s.C2sIsThirdAccountBinded;

import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;

/**
 * "Done": binds the third-party account the screen was opened for (its id, key, password, period
 * and type) to the phone number and SMS code typed (1100064).
 */
class NextClickListener implements View.OnClickListener {
    private final ThirdAccountBindActivity activity;

    NextClickListener(ThirdAccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        C2sIsThirdAccountBinded param = new C2sIsThirdAccountBinded();
        param.setId(activity.accountId);
        param.setKey(activity.accountKey);
        param.setPwd(activity.password);
        param.setPeriod(activity.period);
        param.setType(activity.bindType);
        param.setAppIdType(UmeSystem.isPaid(activity) ? 1 : 0);
        param.setMobile(activity.phoneNumberEt.getText().toString());
        param.setValidateCode(activity.verificationCodeEt.getText().toString());
        param.setAreaCode(activity.areaCodeTv.getText().toString());
        OkHttpWrapper wrapper = new OkHttpWrapper(activity);
        wrapper.setCallBack(new BindCallback(activity));
        wrapper.request(S2cUserRegist.class, "1100064", true, param);
    }
}
