package com.norsabex.android.msky.activity.account;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter on the code field submits the change, as the submit button does.
 */
class CodeKeyListener implements View.OnKeyListener {

    private final ModifyMobileActivity activity;

    CodeKeyListener(ModifyMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.onClick(activity.submitButton);
            return true;
        }
        return false;
    }
}
