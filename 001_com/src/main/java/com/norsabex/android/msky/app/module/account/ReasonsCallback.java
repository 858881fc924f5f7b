package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.user.account.s2c.S2cLogoutReasons;

/** Answer of the logout reasons request (1100074): the server's list replaces the shown one. */
class ReasonsCallback implements OkRequestCallBack {
    private final LogoutAccountReasonsActivity activity;

    ReasonsCallback(LogoutAccountReasonsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cLogoutReasons && ((S2cLogoutReasons) data).getReason() != null) {
            activity.reasons = ((S2cLogoutReasons) data).getReason();
            activity.reasonsAdapter.setReasons(activity.reasons);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
