package com.norsabex.android.msky.app.module.account;

import android.view.View;

/**
 * Click on the view that LogoutAccountActivity$$ViewBinder binds to onViewClicked: hands the click to the screen.
 */
class LogoutYesClickListener implements View.OnClickListener {
    private final LogoutAccountActivity target;

    LogoutYesClickListener(LogoutAccountActivity$$ViewBinder<?> binder, LogoutAccountActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onViewClicked(v);
    }
}
