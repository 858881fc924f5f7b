package com.norsabex.android.msky.activity.account;

import android.view.View;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sTwitterLogin;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * "完成" of the bind screen: logs in with the typed account and password and binds the third-party
 * account the screen was opened with (1101010; answer to resultHandler).
 */
class BindSubmitListener implements View.OnClickListener {

    private final ThirdAccountBindActivity activity;

    BindSubmitListener(ThirdAccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String account = activity.accountInput.getText().toString().trim();
        String pwd = activity.pwdInput.getText().toString();
        if (account.length() == 0 || pwd.length() == 0) {
            Toast.makeText(activity, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        C2sTwitterLogin request = new C2sTwitterLogin();
        request.setRuserkey(account);
        request.setRuserpwd(pwd);
        request.setRtwitterType(activity.bindType);
        request.setRtwitterId(activity.bindId);
        request.setRtwitterKey(activity.bindKey);
        request.setRtwitterPwd(activity.bindPwd);
        request.setRtwitterPeriod(activity.bindPeriod);
        activity.doBusiness(new BusinessRequest("query", "1101010", request, 3),
                new BusinessCallback(1, "绑定失败", "com.braranor.android.lib.common.s2c.S2cUserinfo",
                        activity.resultHandler));
    }
}
