package com.norsabex.android.msky.app.module.login;

import android.view.View;

/** Hands the click to UserVerifyActivityNew.popOrFinish. */
class BackClickListener implements View.OnClickListener {
    private final UserVerifyActivityNew activity;

    BackClickListener(UserVerifyActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popOrFinish();
    }
}
