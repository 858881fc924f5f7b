package com.norsabex.android.msky.app.module.login;

import android.content.Intent;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.User;

import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;

/**
 * Answer of the account binding (1100064): the user is signed in, the trips are asked to refresh,
 * and the guide (not yet verified and forceAuthen "1") or the home screen opens; this screen closes.
 */
class BindCallback implements OkRequestCallBack {
    private final ThirdAccountBindActivity activity;

    BindCallback(ThirdAccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cUserRegist)) {
            return;
        }
        S2cUserRegist result = (S2cUserRegist) data;
        LoginUtil.processNormalLoginSuccess(result, activity);
        Intent intent = new Intent();
        if (result.getAuthenStutas() != 1 && "1".equals(result.getForceAuthen())) {
            intent.setClassName(activity, UmeClass.LEAD);
        } else {
            intent.setClassName(activity, UmeClass.HOME_CONTAINER);
        }
        intent.setAction(User.refreshTrip);
        activity.sendBroadcast(new Intent(User.refreshTrip));
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
