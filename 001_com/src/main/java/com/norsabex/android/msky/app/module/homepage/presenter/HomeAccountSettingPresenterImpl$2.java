package com.norsabex.android.msky.app.module.homepage.presenter;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 业务请求体
 */
class HomeAccountSettingPresenterImpl$2 implements C2sParamInf {
    /**
     * Holds the HomeMinePresenter passed in at construction. It carries no request fields of its
     * own.
     */
    final HomeMinePresenter this$0;

    HomeAccountSettingPresenterImpl$2(HomeMinePresenter presenter) {
        this$0 = presenter;
    }
}
