package com.norsabex.android.msky.app.module.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.user.account.s2c.S2cWeChatAuth;

/**
 * Answer of AddCertDetailActivity's (and AuthIDSelectedActivity's) WeChat authentication (1100066): the server's text is told and the
 * certificate list comes back (closing the screens above it); a failed request is told as such.
 */
class WeChatAuthCallback implements OkRequestCallBack {
    private final Activity activity;

    WeChatAuthCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cWeChatAuth) {
            Toast.makeText(activity.getApplicationContext(), ((S2cWeChatAuth) data).getDesc(), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, AccountListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        Toast.makeText(activity.getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
    }
}
