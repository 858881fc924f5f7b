package com.norsabex.android.msky.app.module.cardbusiness;

import android.view.View;

/**
 * Tap on the auth code row of FFCAddCardActivity: its input takes the focus and the keyboard is asked for.
 */
class CardCodeClickListener implements View.OnClickListener {
    private final FFCAddCardActivity activity;

    CardCodeClickListener(FFCAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addCodeEt.setFocusable(true);
        activity.addCodeEt.requestFocus();
        activity.startCodeTimer();
    }
}
