package com.norsabex.android.msky.app.module.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norsabex.android.msky.app.R;

/**
 * Count-down of the code button: 0 starts 60 seconds, 1 ticks a second, 2 stops and frees the
 * button.
 */
class AuthenticationHandler extends Handler {
    private final AuthenticationActivity activity;
    private int count;

    AuthenticationHandler(AuthenticationActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what <= 0) {
            removeMessages(1);
            count = 60;
            activity.authcodeBt.setEnabled(false);
            activity.authcodeBt.setText(count + "秒后重新获取");
            sendEmptyMessageDelayed(1, 1000);
        } else if (msg.what == 1) {
            count--;
            if (count <= 0) {
                activity.authcodeBt.setEnabled(true);
                activity.authcodeBt.setText(R.string.regist_get_auth_no);
            } else {
                activity.authcodeBt.setText(count + "秒后重新获取");
                sendEmptyMessageDelayed(1, 1000);
            }
        } else if (msg.what == 2) {
            removeMessages(1);
            activity.authcodeBt.setEnabled(true);
            activity.authcodeBt.setText(R.string.regist_get_auth_no);
        }
    }
}
