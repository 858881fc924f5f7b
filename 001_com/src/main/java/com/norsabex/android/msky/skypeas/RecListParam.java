package com.norsabex.android.msky.skypeas;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request parameter for the recommendation list: no fields of its own (the owning activity is kept
 * out of the request body).
 */
class RecListParam implements C2sParamInf {
    final transient SkypeasGuessCenterActivity activity;

    RecListParam(SkypeasGuessCenterActivity guessCenterActivity) {
        activity = guessCenterActivity;
    }
}
