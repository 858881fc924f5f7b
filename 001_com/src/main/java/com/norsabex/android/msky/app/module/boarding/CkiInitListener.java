package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.data.C2sParamInf;

/** Request of CheckInfoAddPassengerActivity's check-in init (1400002): no fields, the session names the user. */
class CkiInitListener implements C2sParamInf {

    CkiInitListener(CheckInfoAddPassengerActivity activity) {
    }
}
