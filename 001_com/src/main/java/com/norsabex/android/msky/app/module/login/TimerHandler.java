package com.norsabex.android.msky.app.module.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norsabex.android.msky.app.R;

/**
 * Main-thread side of the code button's count-down: 0 shows the seconds left, 1 restores the label
 * and the button's colour.
 */
class TimerHandler extends Handler {
    private final InputMobilActivity activity;

    TimerHandler(InputMobilActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.getCodeBtn.setText(activity.countdown + "秒后可重新获取");
                break;
            case 1:
                activity.getCodeBtn.setText(R.string.regist_get_auth_no);
                activity.getCodeBtn.setBackgroundResource(R.drawable.account_get_vericode_selected);
                break;
            default:
                break;
        }
    }
}
