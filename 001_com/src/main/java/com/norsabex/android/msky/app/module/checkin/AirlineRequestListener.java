package com.norsabex.android.msky.app.module.checkin;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Post parameter of FFCAirlineListActivity's airline request (1101001): it sets no fields.
 */
class AirlineRequestListener implements C2sParamInf {
    private final transient FFCAirlineListActivity activity;

    AirlineRequestListener(FFCAirlineListActivity activity) {
        this.activity = activity;
    }
}
