package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;

/**
 * Answer of the user information request of the account list and the account settings: the
 * S2cUserinfoinit goes to the screen that asked; errors are shown by OkHttpWrapper.
 */
class UserInfoCallback implements OkRequestCallBack {
    private final Object owner;

    UserInfoCallback(AccountListActivity owner) {
        this.owner = owner;
    }

    UserInfoCallback(AccountSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cUserinfoinit)) {
            return;
        }
        if (owner instanceof AccountListActivity) {
            ((AccountListActivity) owner).applyUserInfo((S2cUserinfoinit) data);
        } else {
            ((AccountSettingsActivity) owner).showUserInfo((S2cUserinfoinit) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
