package com.norsabex.android.msky.app.module.account;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.user.login.ForgetPswActivity;

/** "Forgot password" of ModifyPasswdActivity: opens the reset screen with request code 0 (result 1 closes both). */
class ResetPwdClickListener implements View.OnClickListener {
    private final ModifyPasswdActivity activity;

    ResetPwdClickListener(ModifyPasswdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, ForgetPswActivity.class), 0);
    }
}
