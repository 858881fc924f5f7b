package com.norsabex.android.msky.app.module.myjourney;

import com.braranor.android.lib.common.data.C2sParamInf;

/** Request of AnnualStatisticsActivity's year ranking (1011021): no fields, the session names the user. */
class AnnualTripParam implements C2sParamInf {

    AnnualTripParam(AnnualStatisticsActivity activity) {
    }
}
