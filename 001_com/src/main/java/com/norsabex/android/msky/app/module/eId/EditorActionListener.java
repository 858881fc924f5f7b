package com.norsabex.android.msky.app.module.eId;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;

/** "Done" on the keyboard after the PIN of the eID sign-in: the same as the sign-in button. */
class EditorActionListener implements TextView.OnEditorActionListener {
    private final EIDLoginActivity activity;

    EditorActionListener(EIDLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            View loginButton = ((View) v.getParent()).findViewById(R.id.btn_login);
            activity.onClick(loginButton);
            return true;
        }
        return false;
    }
}
