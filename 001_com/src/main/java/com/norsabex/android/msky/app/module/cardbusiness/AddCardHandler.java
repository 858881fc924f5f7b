package com.norsabex.android.msky.app.module.cardbusiness;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norsabex.android.msky.app.R;

/** The code button's 60 s lock: 0 starts it, 1 is one second; at 0 the button is free again. */
class AddCardHandler extends Handler {
    private final FFHAddCardActivity activity;
    private int countdown;

    AddCardHandler(FFHAddCardActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what <= 0) {
            removeMessages(1);
            countdown = 60;
            activity.getAuthcodeBt.setEnabled(false);
            activity.getAuthcodeBt.setText(countdown + activity.getString(R.string.ffh_add_card_re_get));
            sendEmptyMessageDelayed(1, 1000);
        } else if (msg.what == 1) {
            countdown--;
            if (countdown == 0) {
                activity.getAuthcodeBt.setEnabled(true);
                activity.getAuthcodeBt.setText(activity.getString(R.string.add_ffh_authcode_get));
            } else {
                activity.getAuthcodeBt.setText(countdown + activity.getString(R.string.ffh_add_card_re_get));
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    }
}
