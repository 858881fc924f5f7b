package com.norsabex.android.msky.app.module.login;

import com.norsabex.android.msky.user.eid.EidController;

import android.view.View;

/** eID icon: the eID sign-in, as the program's log-in screen starts it (EidController signs with the card). */
class EidLoginClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    EidLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new EidController(activity).startSigning();
    }
}
