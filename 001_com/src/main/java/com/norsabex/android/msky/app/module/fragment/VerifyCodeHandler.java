package com.norsabex.android.msky.app.module.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norsabex.android.msky.app.R;

/**
 * The get-code button's 60 s count-down: 0 starts it, 1 is one second, 2 cancels it; at the end
 * (or on cancel) the button is free again with its label.
 */
class VerifyCodeHandler extends Handler {
    private final VerifyCodeFragment fragment;
    private int countdown;

    VerifyCodeHandler(VerifyCodeFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what <= 0) {
            removeMessages(1);
            countdown = 60;
            fragment.getCodeEnabled = false;
            fragment.getCodeButton.setEnabled(false);
            fragment.getCodeButton.setText(countdown + "秒后重新获取");
            sendEmptyMessageDelayed(1, 1000);
        } else if (msg.what == 1) {
            countdown--;
            if (countdown == 0) {
                fragment.getCodeEnabled = true;
                fragment.getCodeButton.setEnabled(true);
                fragment.getCodeButton.setText(R.string.regist_get_auth_no);
            } else {
                fragment.getCodeButton.setText(countdown + "秒后重新获取");
                sendEmptyMessageDelayed(1, 1000);
            }
        } else if (msg.what == 2) {
            removeMessages(1);
            fragment.getCodeEnabled = true;
            fragment.getCodeButton.setEnabled(true);
            fragment.getCodeButton.setText(R.string.regist_get_auth_no);
        }
    }
}
