package com.norsabex.android.msky.app.module.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norsabex.android.msky.app.R;

/**
 * The get-code button's 60 s count-down: 0 starts it (button locked, isSending set), 1 is one
 * second; at the end the button is freed for the number typed and shows its label again.
 */
class ForgetPswHandler extends Handler {
    private final ForgetPswActivity activity;
    private int countdown;

    ForgetPswHandler(ForgetPswActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            removeMessages(1);
            countdown = 60;
            activity.isSending = true;
            activity.getCodeBtn.setEnabled(false);
            activity.getCodeBtn.setText(countdown + "秒后重新获取");
            sendEmptyMessageDelayed(1, 1000);
        } else if (msg.what == 1) {
            countdown--;
            if (countdown <= 0) {
                activity.isSending = false;
                activity.getCodeBtn.setEnabled(activity.phonetext.getText().toString().trim().length() > 0);
                activity.getCodeBtn.setText(R.string.regist_get_auth_no);
            } else {
                activity.getCodeBtn.setText(countdown + "秒后重新获取");
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    }
}
