package com.norsabex.android.msky.app.module.account;

import android.view.View;

/**
 * Click on the view that LogoutAccountReasonsActivity$$ViewBinder binds to onViewClicked: hands the click to the screen.
 */
class ReasonsNextClickListener implements View.OnClickListener {
    private final LogoutAccountReasonsActivity target;

    ReasonsNextClickListener(LogoutAccountReasonsActivity$$ViewBinder<?> binder, LogoutAccountReasonsActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onViewClicked();
    }
}
