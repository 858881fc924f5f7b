package com.norsabex.android.msky.app.module.account;

import android.view.View;

/**
 * Click on the view that LogoutUploadCertifyActivity$$ViewBinder binds to onViewClicked: hands the click to the screen.
 */
class UploadButtonClickListener implements View.OnClickListener {
    private final LogoutUploadCertifyActivity target;

    UploadButtonClickListener(LogoutUploadCertifyActivity$$ViewBinder<?> binder, LogoutUploadCertifyActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onViewClicked(v);
    }
}
