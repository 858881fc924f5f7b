package com.norsabex.android.msky.app.module.login;

import android.content.Intent;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
import com.norsabex.android.msky.app.entity.c2s.param.C2sUserLoginNew;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.NoticeSettingsStore;

import android.view.View;

/** "登录": with a user name and a password the user logs in (userlogin 1100033, answer S2cUserLgnNew: kept as
 * the signed-in state, then the screen closes as after any log-in); a missing one is asked for. */
class LoginButtonClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String userName = activity.registNameEdit.getText().toString().trim();
        String password = activity.registPassEdit.getText().toString();
        if (userName.length() == 0) {
            Toast.makeText(activity, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() == 0) {
            Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.hideKeyboard();
        PreferenceUtils.putString("lOGIN_USER_NAME", userName);
        C2sUserLoginNew request = new C2sUserLoginNew();
        request.setuserName(userName);
        request.setpassWord(password);
        OkHttpWrapper wrapper = new OkHttpWrapper(activity);
        wrapper.setCallBack(new OkRequestCallBack() {
            @Override
            public void onSuccess(Object data, String url, String... body) {
                if (data instanceof S2cUserLgnNew) {
                    LoginUtil.processLoginSuccess(activity, (S2cUserLgnNew) data);
                    activity.setResultIfFromWeb();
                    activity.sendBroadcast(new Intent(NoticeSettingsStore.LOGIN_ACTION));
                    activity.finish();
                }
            }

            @Override
            public void onError(String url, Exception e, String... body) {
            }
        });
        wrapper.request(S2cUserLgnNew.class, "1100033", true, request);
    }
}
