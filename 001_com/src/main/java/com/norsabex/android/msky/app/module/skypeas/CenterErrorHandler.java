package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Body of SkypeasCenterActivity's index request (1102001): the center is the signed-in user's, known
 * from the session, so it carries no fields.
 */
class CenterErrorHandler implements C2sParamInf {
    private final transient SkypeasCenterActivity activity;

    CenterErrorHandler(SkypeasCenterActivity activity) {
        this.activity = activity;
    }
}
