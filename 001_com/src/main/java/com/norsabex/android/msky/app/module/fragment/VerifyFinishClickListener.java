package com.norsabex.android.msky.app.module.fragment;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
import com.norsabex.android.msky.app.entity.c2s.param.C2sUserLoginNew;
import com.norsabex.android.msky.app.module.login.UserVerifyActivityNew;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.User;

/**
 * Device check, "完成": logs in with the number, password and code (1100033). Login status 0 saves
 * the login (RESULT_OK for a web caller) and tells the trips to refresh; -1 and any other status
 * open the check again with verifyType -1 / -2. The screen closes in every case.
 */
class VerifyFinishClickListener implements View.OnClickListener, OkRequestCallBack {
    private final VerifyCodeFragment fragment;

    VerifyFinishClickListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        C2sUserLoginNew request = new C2sUserLoginNew();
        request.setuserName(fragment.phoneNum);
        request.setpassWord(fragment.password);
        request.setValidateCode(fragment.verificationCodeEdit.getText().toString());
        OkHttpWrapper wrapper = new OkHttpWrapper(fragment.context);
        wrapper.setCallBack(this);
        wrapper.requestWithRname(S2cUserLgnNew.class, "1100033", true, request, 3, "userlogin");
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cUserLgnNew)) {
            return;
        }
        S2cUserLgnNew login = (S2cUserLgnNew) data;
        Intent intent = new Intent();
        if (login.getLoginStatus() == 0) {
            LoginUtil.processLoginSuccess(fragment.getActivity(), login);
            fragment.setResultIfFromWeb();
            intent.setAction(User.refreshTrip);
            fragment.getActivity().sendBroadcast(intent);
        } else {
            intent.setClass(fragment.context, UserVerifyActivityNew.class);
            intent.putExtra("verifyType", login.getLoginStatus() == -1 ? -1 : -2);
            fragment.startActivity(intent);
        }
        fragment.getActivity().finish();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
