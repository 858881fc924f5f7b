package com.norsabex.android.msky.app.module.cardbusiness;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Post parameter of FFCCardListNewActivity's card list request (1110001): it sets no fields.
 */
class CardEntranceCallback implements C2sParamInf {
    private final transient FFCCardListNewActivity activity;

    CardEntranceCallback(FFCCardListNewActivity activity) {
        this.activity = activity;
    }
}
