package com.norsabex.android.msky.app.module.account;

import android.content.Intent;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;

/**
 * Answer of the user information request (300378).
 * On the logout reasons screen: a user whose identity is authenticated (authenStatus 1) goes on to
 * upload the certificate (LogoutUploadCertifyActivity), any other to the authentication; both with
 * reason_desc/reason_id.
 * On the personal center (AccountSettingsActivity): the answer is kept for its rows and shown.
 * On the certificate list (AccountListActivity): names and status are taken, then the certificates
 * load (their split reads that status).
 */
class UserInfoCallback implements OkRequestCallBack {
    private final LogoutAccountReasonsActivity owner;
    private final AccountSettingsActivity settings;
    private final AccountListActivity certList;

    UserInfoCallback(LogoutAccountReasonsActivity owner) {
        this.owner = owner;
        this.settings = null;
        this.certList = null;
    }

    UserInfoCallback(AccountSettingsActivity settings) {
        this.owner = null;
        this.settings = settings;
        this.certList = null;
    }

    UserInfoCallback(AccountListActivity certList) {
        this.owner = null;
        this.settings = null;
        this.certList = certList;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        S2cUserinfoinit info = data instanceof S2cUserinfoinit ? (S2cUserinfoinit) data : null;
        if (certList != null) {
            if (info != null) {
                certList.applyUserInfo(info);
                certList.loadCertList();
            }
            return;
        }
        if (settings != null) {
            if (info != null) {
                settings.userInfo = info;
                settings.showUserInfo(info);
            }
            return;
        }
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
