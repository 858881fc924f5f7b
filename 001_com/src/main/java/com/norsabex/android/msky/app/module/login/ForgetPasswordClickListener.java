package com.norsabex.android.msky.app.module.login;

import android.content.Intent;
import android.view.View;

/** "忘记密码": opens this package's password reset. */
class ForgetPasswordClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    ForgetPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ForgetPswActivity.class));
    }
}
