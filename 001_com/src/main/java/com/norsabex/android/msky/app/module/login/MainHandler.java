package com.norsabex.android.msky.app.module.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norsabex.android.msky.app.R;

/**
 * Main-thread side of the code button's count-down: 0 shows the seconds left, 1 restores the label
 * and the button's colour.
 */
class MainHandler extends Handler {
    private final ThirdPartyAuthActivity activity;

    MainHandler(ThirdPartyAuthActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.verificationCodeBtn.setText(activity.countdownSeconds + "秒后可重新获取");
                break;
            case 1:
                activity.verificationCodeBtn.setText(R.string.regist_get_auth_no);
                activity.verificationCodeBtn.setBackgroundResource(R.drawable.account_get_vericode_selected);
                break;
            default:
                break;
        }
    }
}
