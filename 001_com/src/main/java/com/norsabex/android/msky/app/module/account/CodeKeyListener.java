package com.norsabex.android.msky.app.module.account;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter on the code field submits (once, on key up) when a number and a full code are typed.
 */
class CodeKeyListener implements View.OnKeyListener {
    private final ModifyMobileActivity activity;

    CodeKeyListener(ModifyMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER
                && activity.phoneChanged && activity.verificationCodeEt.getText().length() >= 6) {
            activity.nextBtn.performClick();
            return true;
        }
        return false;
    }
}
