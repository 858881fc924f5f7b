package com.norsabex.android.msky.app.module.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norsabex.android.msky.app.R;

/**
 * Count-down of the get-code button: 0 starts 60 seconds (button locked), 1 ticks a second, 2
 * stops and frees the button.
 */
class BindHandler extends Handler {
    private final ThirdAccountBindActivity activity;
    private int count;

    BindHandler(ThirdAccountBindActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what <= 0) {
            removeMessages(1);
            count = 60;
            activity.getVerificationCodeBtn.setEnabled(false);
            activity.isReady = false;
            activity.getVerificationCodeBtn.setText(count + "秒后重新获取");
            sendEmptyMessageDelayed(1, 1000);
        } else if (msg.what == 1) {
            count--;
            if (count <= 0) {
                activity.getVerificationCodeBtn.setEnabled(true);
                activity.isReady = true;
                activity.getVerificationCodeBtn.setText(R.string.regist_get_auth_no);
            } else {
                activity.getVerificationCodeBtn.setText(count + "秒后重新获取");
                sendEmptyMessageDelayed(1, 1000);
            }
        } else if (msg.what == 2) {
            removeMessages(1);
            activity.getVerificationCodeBtn.setEnabled(true);
            activity.getVerificationCodeBtn.setText(R.string.regist_get_auth_no);
        }
    }
}
