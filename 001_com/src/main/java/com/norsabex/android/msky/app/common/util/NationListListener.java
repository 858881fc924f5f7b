package com.norsabex.android.msky.app.common.util;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Post parameter of NationSelectToolActivity's country list request (1100070): it sets no fields.
 */
class NationListListener implements C2sParamInf {
    private final transient NationSelectToolActivity activity;

    NationListListener(NationSelectToolActivity activity) {
        this.activity = activity;
    }
}
