package com.norsabex.android.msky.app.module.cardbusiness;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Post parameter of FFCSelectCardTypeActivity's card type request (1110008): it sets no fields.
 */
class CardTypeListCallback implements C2sParamInf {
    private final transient FFCSelectCardTypeActivity activity;

    CardTypeListCallback(FFCSelectCardTypeActivity activity) {
        this.activity = activity;
    }
}
