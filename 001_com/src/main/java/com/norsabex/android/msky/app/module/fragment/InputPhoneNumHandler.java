package com.norsabex.android.msky.app.module.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norsabex.android.msky.app.R;

/**
 * Count-down of the get-code button: 0 starts 60 seconds (button locked), 1 ticks a second, 2
 * stops and frees the button.
 */
class InputPhoneNumHandler extends Handler {
    private final InputPhoneNumFragment fragment;
    private int count;

    InputPhoneNumHandler(InputPhoneNumFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what <= 0) {
            removeMessages(1);
            count = 60;
            fragment.verificationCodeButton.setEnabled(false);
            fragment.ready = false;
            fragment.verificationCodeButton.setText(count + "秒后重新获取");
            sendEmptyMessageDelayed(1, 1000);
        } else if (msg.what == 1) {
            count--;
            if (count <= 0) {
                fragment.verificationCodeButton.setEnabled(true);
                fragment.ready = true;
                fragment.verificationCodeButton.setText(R.string.regist_get_auth_no);
            } else {
                fragment.verificationCodeButton.setText(count + "秒后重新获取");
                sendEmptyMessageDelayed(1, 1000);
            }
        } else if (msg.what == 2) {
            removeMessages(1);
            fragment.verificationCodeButton.setEnabled(true);
            fragment.verificationCodeButton.setText(R.string.regist_get_auth_no);
        }
    }
}
