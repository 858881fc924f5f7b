package com.norsabex.android.msky.app.module.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.bean.WXLoginBean;
import com.norsabex.android.msky.task.login.LoginSyncThread;

/**
 * The WeChat token exchange (LoginSyncThread): a token goes to the bind check unless the user backed out of
 * the wait; a failed exchange is told.
 */
class UserInfoHandler extends Handler {

    private final LoginActivity activity;

    UserInfoHandler(LoginActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == LoginSyncThread.WX_LOGIN && msg.obj instanceof WXLoginBean) {
            SysProgress.closeProgress();
            if (activity.resumeLoginPending) {
                LoginActivity.access$4700(activity, (WXLoginBean) msg.obj);
            }
        } else if (msg.what == LoginSyncThread.WX_LOGIN_FAILED) {
            SysProgress.closeProgress();
            Toast.makeText(activity, "微信授权失败", Toast.LENGTH_SHORT).show();
        }
    }
}
