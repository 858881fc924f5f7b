package com.norsabex.android.msky.app.module.account;

import android.app.Activity;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cInviteFriend;
import com.norsabex.android.msky.app.common.util.AppUtils;

/**
 * Answer of the Alipay authentication (1105002): the user and the certificates are reloaded either
 * way; status 1 is told as passed (and the screen's result is OK), anything else as failed.
 */
class AlipayAuthCallback implements OkRequestCallBack {
    private final AccountListActivity activity;

    AlipayAuthCallback(AccountListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        activity.loadUserInfo();
        if (data instanceof S2cInviteFriend && ((S2cInviteFriend) data).getStatus() == 1) {
            AppUtils.showToast(activity.getApplicationContext(), "认证成功");
            activity.setResult(Activity.RESULT_OK);
        } else {
            AppUtils.showToast(activity.getApplicationContext(), "认证失败");
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        Toast.makeText(activity.getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
    }
}
