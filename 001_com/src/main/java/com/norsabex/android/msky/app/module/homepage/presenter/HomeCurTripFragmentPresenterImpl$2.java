package com.norsabex.android.msky.app.module.homepage.presenter;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.service.homepage.presenter.HomeCurTripFragmentPresenterImpl;

/**
 * 业务请求体
 */
class HomeCurTripFragmentPresenterImpl$2 implements C2sParamInf {
    /**
     * Holds the HomeCurTripFragmentPresenterImpl passed in at construction. It carries no request fields of its
     * own.
     */
    final HomeCurTripFragmentPresenterImpl this$0;

    HomeCurTripFragmentPresenterImpl$2(HomeCurTripFragmentPresenterImpl presenter) {
        this$0 = presenter;
    }
}
