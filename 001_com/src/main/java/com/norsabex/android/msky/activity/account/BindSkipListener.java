package com.norsabex.android.msky.activity.account;

import android.view.View;

import com.braranor.android.lib.common.c2s.C2sTwitterLogin;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * Link at the bottom of the bind screen: no binding, log in with the third-party account alone
 * (1101010; answer to bindHandler).
 */
class BindSkipListener implements View.OnClickListener {

    private final ThirdAccountBindActivity activity;

    BindSkipListener(ThirdAccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        C2sTwitterLogin request = new C2sTwitterLogin();
        request.setRtwitterType(activity.bindType);
        request.setRtwitterId(activity.bindId);
        request.setRtwitterKey(activity.bindKey);
        request.setRtwitterPwd(activity.bindPwd);
        request.setRtwitterPeriod(activity.bindPeriod);
        activity.doBusiness(new BusinessRequest("query", "1101010", request, 3),
                new BusinessCallback(2, "登录失败", "com.braranor.android.lib.common.s2c.S2cUserinfo",
                        activity.bindHandler));
    }
}
