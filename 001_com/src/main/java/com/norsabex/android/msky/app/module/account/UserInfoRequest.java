package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.data.C2sParamInf;

/** The user information request (300378) of the logout reasons screen: no fields, the pid selects it. */
class UserInfoRequest implements C2sParamInf {
    private static final long serialVersionUID = 1L;

    UserInfoRequest(LogoutAccountReasonsActivity activity) {
    }
}
