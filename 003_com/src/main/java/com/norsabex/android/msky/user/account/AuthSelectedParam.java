/*
 * Request-parameter holder that keeps the AuthIDSelectedActivity it is constructed with.
 */
package com.norsabex.android.msky.user.account;

import com.braranor.android.lib.common.data.C2sParamInf;

class AuthSelectedParam implements C2sParamInf {

    final AuthIDSelectedActivity mAuthParam;

    AuthSelectedParam(AuthIDSelectedActivity mAuthParam) {
        this.mAuthParam = mAuthParam;
    }
}
