package com.norsabex.android.msky.app.module.homepage.presenter;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 业务请求体
 */
class HomeCurTripFragmentPresenterImpl$2 implements C2sParamInf {
    /**
     * Holds the TripPresenterImpl passed in at construction. It carries no request fields of its
     * own.
     */
    final TripPresenterImpl this$0;

    HomeCurTripFragmentPresenterImpl$2(TripPresenterImpl presenter) {
        this$0 = presenter;
    }
}
