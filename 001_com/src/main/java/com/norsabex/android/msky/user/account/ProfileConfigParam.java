/*
 * Request parameter object with no fields, used by the profile config request.
 */
package com.norsabex.android.msky.user.account;

import com.braranor.android.lib.common.data.C2sParamInf;

class ProfileConfigParam implements C2sParamInf {

    ProfileConfigParam(final AccountSocialCardActivity activity) {
    }

}
