package com.norsabex.android.msky.app.module.homepage.presenter;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.service.homepage.presenter.HomeAccountSettingPresenterImpl;

/**
 * 业务请求体
 */
class HomeAccountSettingPresenterImpl$2 implements C2sParamInf {
    /**
     * Holds the HomeAccountSettingPresenterImpl passed in at construction. It carries no request fields of its
     * own.
     */
    final HomeAccountSettingPresenterImpl this$0;

    HomeAccountSettingPresenterImpl$2(HomeAccountSettingPresenterImpl presenter) {
        this$0 = presenter;
    }
}
