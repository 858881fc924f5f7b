package com.norsabex.android.msky.app.module.eId;

import android.app.Activity;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSecurityMinistryResult;

/**
 * Answer of the eID identity check (300099): the check passed, which is told, and the screen closes
 * with RESULT_OK. A refusal or a failed request is shown by OkHttpWrapper; the screen stays for
 * another try.
 */
class SecurityCallback implements OkRequestCallBack {
    private final EIDNFCActivity activity;

    SecurityCallback(EIDNFCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSecurityMinistryResult) {
            Toast.makeText(activity.getApplicationContext(), "身份认证成功", Toast.LENGTH_LONG).show();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
