package com.norsabex.android.msky.app.module.account;

import android.view.View;

/**
 * Click on the view that AuthenticationActivity$$ViewBinder binds to onClick: hands the click to the screen.
 */
class SubmitClickListener implements View.OnClickListener {
    private final AuthenticationActivity target;

    SubmitClickListener(AuthenticationActivity$$ViewBinder<?> binder, AuthenticationActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onClick(v);
    }
}
