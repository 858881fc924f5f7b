package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.data.C2sParamInf;

/** The request of AccountSocialCardActivity's changed-data query (1100100): it carries no fields. */
class AccountDataParam implements C2sParamInf {
    private final AccountSocialCardActivity activity;

    AccountDataParam(AccountSocialCardActivity activity) {
        this.activity = activity;
    }
}
