package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.data.C2sParamInf;

/** Request of CheckInfoActivity's seat-selection notes (1400001): no fields, the session names the user. */
class CheckInfoResponseListener implements C2sParamInf {

    CheckInfoResponseListener(CheckInfoActivity activity) {
    }
}
