package com.norsabex.android.msky.activity.account;

import android.view.View;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sUserLoginNew;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * "登录": with a user name and a password the user logs in (userlogin 1100033; answer to
 * callbackHandler as loginTypeMobile); a missing one is asked for.
 */
class LoginClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String userName = activity.userNameInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString();
        if (userName.length() == 0) {
            Toast.makeText(activity, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() == 0) {
            Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.hideKeyboard();
        C2sUserLoginNew request = new C2sUserLoginNew();
        request.setuserName(userName);
        request.setpassWord(password);
        activity.loginType = LoginActivity.loginTypeMobile;
        activity.doBusiness(new BusinessRequest("userlogin", "1100033", request, 3),
                new BusinessCallback(LoginActivity.loginTypeMobile, activity.getString(R.string.progressdialog_logining),
                        "com.braranor.android.lib.common.s2c.S2cUserLgnNew", activity.callbackHandler));
    }
}
