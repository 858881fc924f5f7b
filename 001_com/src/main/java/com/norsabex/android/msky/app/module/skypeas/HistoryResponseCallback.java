package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Post parameter of SkypeasHistoryDetailsActivity's history request (1102025): it sets no fields.
 */
class HistoryResponseCallback implements C2sParamInf {
    private final transient SkypeasHistoryDetailsActivity activity;

    HistoryResponseCallback(SkypeasHistoryDetailsActivity activity) {
        this.activity = activity;
    }
}
