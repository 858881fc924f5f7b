package com.norsabex.android.msky.skypeas;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request parameter for the recommendation list; it holds only the owning activity.
 */
class RecListParam implements C2sParamInf {
    final SkypeasGuessCenterActivity activity;

    RecListParam(SkypeasGuessCenterActivity guessCenterActivity) {
        activity = guessCenterActivity;
    }
}
