package com.norsabex.android.msky.app.module.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.User;

import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;

/**
 * Answer of the registration (1100062): the new user is signed in, the trips are asked to refresh,
 * and the guide (forceAuthen "1") or the home screen opens; the registration screen closes. A
 * failed request says so.
 */
class RegistCallback implements OkRequestCallBack {
    private final InputPswFragment fragment;

    RegistCallback(InputPswFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        fragment.pending = false;
        Activity activity = fragment.getActivity();
        if (!(data instanceof S2cUserRegist) || activity == null) {
            return;
        }
        S2cUserRegist response = (S2cUserRegist) data;
        LoginUtil.processNormalLoginSuccess(response, activity);
        Intent intent = new Intent();
        if ("1".equals(response.getForceAuthen())) {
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
        fragment.pending = false;
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
        }
    }
}
