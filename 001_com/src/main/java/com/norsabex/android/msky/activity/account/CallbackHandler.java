package com.norsabex.android.msky.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cTwitter;
import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;
import cn.hx.msky.mob.p1.s2c.data.S2cUserinfoNew;

import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.bean.WXLoginBean;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.dialog.ProgressUtil;
import com.norsabex.android.msky.task.login.LoginSyncThread;

/**
 * Answers of the log-in screen.
 * <ul>
 * <li>name and password (loginTypeMobile): the user is stored as logged in;</li>
 * <li>Weibo / Tencent Weibo log-in (S2cUserinfo): the same;</li>
 * <li>QQ / WeChat bind check (S2cUserRegist): an account without session is bound first
 * (ThirdAccountBindActivity), otherwise it is logged in;</li>
 * <li>Alipay (S2cUserinfoNew): a user without mobile adds one first (ThirdPartyAuthActivity);</li>
 * <li>a WeChat sign-in's token (LoginSyncThread): checked for a bound account.</li>
 * </ul>
 * After a log-in the screen returns RESULT_OK to a web page that opened it, else opens the home screen, and
 * closes.
 */
class CallbackHandler extends Handler {

    private final LoginActivity activity;

    CallbackHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == LoginSyncThread.WX_LOGIN) {
            ProgressUtil.dismissProgress();
            activity.queryWeChatBinded((WXLoginBean) msg.obj);
            return;
        }
        if (msg.what == LoginSyncThread.WX_LOGIN_FAILED) {
            ProgressUtil.dismissProgress();
            Toast.makeText(activity, "微信授权失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Object data = msg.obj;
        if (data instanceof S2cUserLgnNew) {
            LoginUtil.processLoginSuccess(activity, (S2cUserLgnNew) data);
            finishLogin();
        } else if (data instanceof S2cUserinfo) {
            LoginUtil.processLogin(activity, (S2cUserinfo) data);
            finishLogin();
        } else if (data instanceof S2cUserRegist) {
            S2cUserRegist regist = (S2cUserRegist) data;
            if (TextUtils.isEmpty(regist.getSessionId())) {
                activity.startAccountBind(regist);
                activity.finish();
            } else {
                LoginUtil.processNormalLoginSuccess(regist, activity);
                finishLogin();
            }
        } else if (data instanceof S2cUserinfoNew) {
            S2cUserinfoNew userinfoNew = (S2cUserinfoNew) data;
            S2cTwitter twitter = LoginActivity.toTwitter(userinfoNew);
            if (TextUtils.isEmpty(userinfoNew.getMobile())) {
                activity.startThirdPartyAuth(twitter, userinfoNew.getUuid());
            } else {
                LoginUtil.processLogin(activity, twitter.getS2cUserinfo());
                finishLogin();
            }
        }
    }

    private void finishLogin() {
        activity.resetLoginType();
        if ("Web".equals(activity.getIntent().getStringExtra("fromActivity"))) {
            activity.setWebResult();
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.finish();
    }
}
