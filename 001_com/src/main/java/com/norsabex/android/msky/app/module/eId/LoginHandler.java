package com.norsabex.android.msky.app.module.eId;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Steps of the eID sign-in (sent from its reading thread): a signed challenge (1004) goes to the
 * server; any failure is told and the screen waits for the card again.
 */
class LoginHandler extends Handler {

    private final EIDLoginActivity activity;

    LoginHandler(EIDLoginActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String text;
        switch (msg.what) {
            case 1004:
                activity.submitLogin(activity.challenge, activity.certInfo);
                return;
            case 1000:
                text = "读取eID卡失败，请重新贴卡";
                break;
            case 1007:
                text = "读取eID证书失败，请重新贴卡";
                break;
            case 1006:
                text = "PIN码错误，还可尝试" + activity.remainingRetries + "次";
                break;
            case 1003:
                text = "eID签名失败，请重试";
                break;
            default:
                text = "PIN码验证失败";
                break;
        }
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        activity.resetLoginView();
    }
}
