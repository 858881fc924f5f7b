package com.norsabex.android.msky.app.module.login;

import android.os.Handler;
import android.os.Looper;

/** The log-in screen's main-thread handler (no message is sent to it in this version of the screen). */
class LoginHandler extends Handler {

    LoginHandler(LoginActivity activity) {
        super(Looper.getMainLooper());
    }
}
