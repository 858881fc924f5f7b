package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Post parameter of SkypeasConvertCenterActivity's convert center request (1102006): it sets no
 * fields.
 */
class ConvertCenterErrorHandler implements C2sParamInf {
    private final transient SkypeasConvertCenterActivity activity;

    ConvertCenterErrorHandler(SkypeasConvertCenterActivity activity) {
        this.activity = activity;
    }
}
