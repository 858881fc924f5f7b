package com.norsabex.android.msky.app.module.account;

import android.view.View;

/**
 * Click on the view that LogoutUploadCertifyActivity$$ViewBinder binds to onViewClicked: hands the click to the screen.
 */
class LayoutClickListener implements View.OnClickListener {
    private final LogoutUploadCertifyActivity target;

    LayoutClickListener(LogoutUploadCertifyActivity$$ViewBinder<?> binder, LogoutUploadCertifyActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onViewClicked(v);
    }
}
