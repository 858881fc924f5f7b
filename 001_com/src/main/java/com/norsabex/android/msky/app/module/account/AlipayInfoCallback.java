package com.norsabex.android.msky.app.module.account;

import android.content.Intent;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cInviteFriend;

/**
 * Answer of AuthIDSelectedActivity's Alipay authentication (1105002): status 1 is told as passed
 * and the certificate list comes back (closing the screens above it); anything else is told as
 * failed and the page stays.
 */
class AlipayInfoCallback implements OkRequestCallBack {
    private final AuthIDSelectedActivity activity;

    AlipayInfoCallback(AuthIDSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cInviteFriend && ((S2cInviteFriend) data).getStatus() == 1) {
            Toast.makeText(activity.getApplicationContext(), "认证成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, AccountListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity.getApplicationContext(), "认证失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        Toast.makeText(activity.getApplicationContext(), "认证失败", Toast.LENGTH_SHORT).show();
    }
}
