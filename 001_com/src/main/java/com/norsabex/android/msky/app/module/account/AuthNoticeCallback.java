package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.common.util.AppUtils;

/**
 * Answer of cancelling the certificate review (1100071): told, and the user and the certificates
 * are reloaded under the new status.
 */
class AuthNoticeCallback implements OkRequestCallBack {
    private final AccountListActivity activity;

    AuthNoticeCallback(AccountListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        AppUtils.showToast(activity, "取消成功");
        activity.loadUserInfo();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
