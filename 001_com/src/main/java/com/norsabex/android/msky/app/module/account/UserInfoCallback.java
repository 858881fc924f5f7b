package com.norsabex.android.msky.app.module.account;

import android.content.Intent;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.norsabex.android.msky.user.account.LogoutUploadCertifyActivity;

/**
 * Answer of the logout reasons screen's user information request (300378): a user whose identity
 * is authenticated (authenStatus 1) goes on to upload the certificate (the program's
 * LogoutUploadCertifyActivity), any other to the authentication; both with reason_desc/reason_id.
 */
class UserInfoCallback implements OkRequestCallBack {
    private final LogoutAccountReasonsActivity owner;

    UserInfoCallback(LogoutAccountReasonsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        S2cUserinfoinit info = data instanceof S2cUserinfoinit ? (S2cUserinfoinit) data : null;
        Intent intent = new Intent(owner, info != null && info.getAuthenStatus() == 1
                ? LogoutUploadCertifyActivity.class : AuthenticationActivity.class);
        intent.putExtra("reason_desc", owner.reasonDesc);
        intent.putExtra("reason_id", owner.reasonId);
        owner.startActivity(intent);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
