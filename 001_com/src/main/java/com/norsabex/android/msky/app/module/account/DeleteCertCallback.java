package com.norsabex.android.msky.app.module.account;

import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;

/**
 * Answer of deleting a certificate (300349): status 1 reloads the user and the certificates (the
 * account's status may change with it); otherwise the failure is told.
 */
class DeleteCertCallback implements OkRequestCallBack {
    private final AccountListActivity activity;

    DeleteCertCallback(AccountListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cAddCert && ((S2cAddCert) data).getStatus() == 1) {
            activity.loadUserInfo();
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.account_add_cert_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        Toast.makeText(activity.getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
    }
}
