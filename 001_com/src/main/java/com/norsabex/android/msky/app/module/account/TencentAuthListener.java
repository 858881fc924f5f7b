package com.norsabex.android.msky.app.module.account;

import android.widget.Toast;

import com.braranor.android.lib.common.data.share.data.Twitterdata;

import org.json.JSONObject;

/**
 * Answer of a QQ sign-in (the QQ SDK calls onComplete / onError / onCancel): the answer's token
 * and openid are bound to the user as QQ (type 2); an error or a cancel says so.
 */
class TencentAuthListener {
    private final AccountBindActivity activity;

    TencentAuthListener(AccountBindActivity activity) {
        this.activity = activity;
    }

    public void onComplete(Object response) {
        if (!(response instanceof JSONObject)) {
            return;
        }
        JSONObject object = (JSONObject) response;
        String accessToken = object.optString("access_token", null);
        if (accessToken == null) {
            return;
        }
        Twitterdata bindInfo = new Twitterdata();
        bindInfo.setPtype(2);
        bindInfo.setPkey(accessToken);
        bindInfo.setPpwd(object.optString("openid"));
        bindInfo.setPtwitterid("");
        bindInfo.setPeriod(object.optString("expires_in"));
        activity.bindInfo = bindInfo;
        activity.bindThirdPartyAccount(bindInfo);
    }

    public void onError(Object error) {
        Toast.makeText(activity, "QQ授权失败", Toast.LENGTH_SHORT).show();
    }

    public void onCancel() {
        Toast.makeText(activity, "已取消授权", Toast.LENGTH_SHORT).show();
    }
}
