package com.norsabex.android.msky.app.module.login;

import android.view.KeyEvent;
import android.view.View;

/** Enter on the password field logs in, as the log-in button does. */
class PasswordKeyListener implements View.OnKeyListener {

    private final LoginActivity activity;

    PasswordKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.loginButton.performClick();
            return true;
        }
        return false;
    }
}
